package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.mappn.sdk.uc.GfanUCenter;
import com.melteren.multisdk.api.MultiSDKUtils;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.http.AppClient;
import com.melteren.multisdk.http.RequestParams;

import org.json.JSONObject;

class GfanLoginCallback extends Handler implements GfanUCenter.LoginCallback {
	final GfanSDK sdk;
	final Context context;
	final ResultListener listener;

	GfanLoginCallback(GfanSDK sdk, Context context, ResultListener listener) { this.sdk = sdk; this.context = context; this.listener = listener; }

	@Override
	public void onSuccess(String uid, String userName, String token) {
		RequestParams params = new RequestParams();
		params.put("app_id", MultiSDKUtils.getFgAppid(context));
		params.put("device_id", MultiSDKUtils.getSerial(context));
		params.put("ad_key", MultiSDKUtils.getFgAdkey(context));
		params.put("uid", uid);
		params.put("username", userName);
		params.put("session_id", token);
		FGwan.sendLog("调用登录接口:提交登录信息到Xplay:" + params.toString());
		AppClient.post("http://app.xplay.example:9000/sdk/user/verify.php", params, this);
	}

	@Override
	public void onCancel() {
		sdk.loginBusy = false;
		listener.onFailture(-1, "取消登录");
	}

	@Override
	public void handleMessage(Message msg) {
		sdk.loginBusy = false;
		if (msg.what != 1) {
			listener.onFailture(203, "网络错误，请稍后重试");
			return;
		}
		try {
			JSONObject json = new JSONObject(msg.obj.toString());
			if (json.getInt("state") != 1) {
				listener.onFailture(203, json.getString("message"));
				return;
			}
			JSONObject data = json.getJSONObject("data");
			MultiSDKUtils.setToken(context, data.getString("token"));
			MultiSDKUtils.setUsername(context, data.getString("username"));
			Bundle bundle = new Bundle();
			bundle.putString("token", data.getString("token"));
			bundle.putString("userid", data.getString("userid"));
			bundle.putString("username", data.getString("username"));
			listener.onSuccess(bundle);
		} catch (Exception e) {
			listener.onFailture(203, "登录失败，请稍后重试");
		}
	}
}
