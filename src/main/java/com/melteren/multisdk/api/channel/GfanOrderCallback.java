package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.google.gson.Gson;
import com.mappn.sdk.pay.GfanPay;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;

import org.json.JSONObject;

class GfanOrderCallback extends Handler implements GfanPay.PayCallback {
	final GfanSDK sdk;
	final ResultListener listener;
	final Context context;
	final String desc;
	final String serverId;

	GfanOrderCallback(GfanSDK sdk, ResultListener listener, Context context, String desc, String serverId) { this.sdk = sdk; this.listener = listener; this.context = context; this.desc = desc; this.serverId = serverId; }

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			onError(-1, "网络错误，请稍后重试");
			return;
		}
		try {
			JSONObject json = new JSONObject(msg.obj.toString());
			if (json.getInt("state") != 1) {
				onError(-1, json.getString("message"));
				return;
			}
			PayBean order = new Gson().fromJson(json.getString("data"), PayBean.class);
			FGwan.sendLog("机锋支付:" + order.getChange_id() + " sid:" + serverId);
			GfanPay.getInstance(context).pay(order.getChange_id(), order.getProductName(), desc, order.getMoney(), this);
		} catch (Exception e) {
			onError(-1, "支付失败，请稍后重试");
		}
	}

	@Override
	public void onSuccess(String orderId) {
		sdk.loginBusy = false;
		listener.onSuccess(new Bundle());
	}

	@Override
	public void onError(int code, String message) {
		sdk.loginBusy = false;
		listener.onFailture(code, message);
	}
}
