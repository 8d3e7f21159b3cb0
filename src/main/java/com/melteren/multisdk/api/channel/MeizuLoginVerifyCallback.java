package com.melteren.multisdk.api.channel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melteren.multisdk.api.MultiSDKUtils;
import com.melteren.multisdk.api.ResultListener;

import org.json.JSONObject;

class MeizuLoginVerifyCallback extends Handler {
	final MeizuSDK sdk;
	final ResultListener callback;

	MeizuLoginVerifyCallback(MeizuSDK sdk, ResultListener callback) { this.sdk = sdk; this.callback = callback; }

	@Override
	public void handleMessage(Message msg) {
		sdk.loginBusy = false;
		if (msg.what != 1) {
			callback.onFailture(203, "网络错误，请稍后重试");
			return;
		}
		try {
			JSONObject json = new JSONObject(msg.obj.toString());
			if (json.getInt("state") != 1) {
				callback.onFailture(203, json.getString("message"));
				return;
			}
			JSONObject data = json.getJSONObject("data");
			MultiSDKUtils.setToken(sdk.context, data.getString("token"));
			MultiSDKUtils.setUsername(sdk.context, data.getString("username"));
			Bundle bundle = new Bundle();
			bundle.putString("token", data.getString("token"));
			bundle.putString("userid", data.getString("userid"));
			bundle.putString("username", data.getString("username"));
			callback.onSuccess(bundle);
		} catch (Exception e) {
			callback.onFailture(203, "登录失败，请稍后重试");
		}
	}
}
