package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.anzhi.usercenter.sdk.AnzhiUserCenter;
import com.cyberio.FGwan;
import com.google.gson.Gson;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;

import org.json.JSONObject;

class AnzhiOrderCallback extends Handler {
	final AnzhiSDK sdk;
	final ResultListener listener;
	final Context context;
	final String extData;
	final String serverId;

	AnzhiOrderCallback(AnzhiSDK sdk, ResultListener listener, Context context, String extData, String serverId) { this.sdk = sdk; this.listener = listener; this.context = context; this.extData = extData; this.serverId = serverId; }

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			fail("网络错误，请稍后重试");
			return;
		}
		try {
			JSONObject json = new JSONObject(msg.obj.toString());
			if (json.getInt("state") != 1) {
				fail(json.getString("message"));
				return;
			}
			PayBean order = new Gson().fromJson(json.getString("data"), PayBean.class);
			FGwan.sendLog("安智支付:" + order.getChange_id() + " sid:" + serverId);
			AnzhiUserCenter.getInstance().pay(context, order.getMoney(), order.getProductName(), extData);
		} catch (Exception e) {
			fail("支付失败，请稍后重试");
		}
	}

	private void fail(String message) {
		sdk.loginBusy = false;
		listener.onFailture(-1, message);
	}
}
