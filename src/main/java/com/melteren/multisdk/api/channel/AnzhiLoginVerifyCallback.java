package com.melteren.multisdk.api.channel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melteren.multisdk.api.MultiSDKUtils;

import org.json.JSONObject;

class AnzhiLoginVerifyCallback extends Handler {
	final AnzhiSDK sdk;

	AnzhiLoginVerifyCallback(AnzhiSDK sdk) { this.sdk = sdk; }

	@Override
	public void handleMessage(Message msg) {
		sdk.loginBusy = false;
		if (msg.what != 1) {
			sdk.loginCallback.onFailture(203, "网络错误，请稍后重试");
			return;
		}
		try {
			JSONObject json = new JSONObject(msg.obj.toString());
			if (json.getInt("state") != 1) {
				sdk.loginCallback.onFailture(203, json.getString("message"));
				return;
			}
			JSONObject data = json.getJSONObject("data");
			MultiSDKUtils.setToken(sdk.context, data.getString("token"));
			MultiSDKUtils.setUsername(sdk.context, data.getString("username"));
			Bundle bundle = new Bundle();
			bundle.putString("token", data.getString("token"));
			bundle.putString("userid", data.getString("userid"));
			bundle.putString("username", data.getString("username"));
			sdk.loginCallback.onSuccess(bundle);
		} catch (Exception e) {
			sdk.loginCallback.onFailture(203, "登录失败，请稍后重试");
		}
	}
}
