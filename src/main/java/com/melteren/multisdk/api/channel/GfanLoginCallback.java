/*
 * Turns the channel SDK's login result into a server check. onSuccess posts the channel uid,
 * username and session token, with app id, device serial and ad key, to the verify endpoint,
 * passing itself as the reply Handler. handleMessage then hands the reply to VerifyReply.deliver.
 * Cancel and reply both clear the GfanSDK's shared loginBusy flag.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.mappn.sdk.uc.GfanUCenter;
import com.melteren.multisdk.api.MultiSDKUtils;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.http.AppClient;
import com.melteren.multisdk.http.RequestParams;

/**
 * Built with Handler's no-argument constructor, so it must be created on a thread with a Looper,
 * and server replies run on that thread.
 */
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
		VerifyReply.deliver(context, msg, listener);
	}
}
