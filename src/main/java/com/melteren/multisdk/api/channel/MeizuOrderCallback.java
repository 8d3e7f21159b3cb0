package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.google.gson.Gson;
import com.meizu.gamecenter.sdk.MzGameCenterPlatform;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;

import org.json.JSONObject;

class MeizuOrderCallback extends Handler implements MzGameCenterPlatform.PayListener {
	final MeizuSDK sdk;
	final ResultListener listener;
	final Context context;
	final String extData;
	final String serverId;

	MeizuOrderCallback(MeizuSDK sdk, ResultListener listener, Context context, String extData, String serverId) { this.sdk = sdk; this.listener = listener; this.context = context; this.extData = extData; this.serverId = serverId; }

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			onPayResult(-1, "网络错误，请稍后重试");
			return;
		}
		try {
			JSONObject json = new JSONObject(msg.obj.toString());
			if (json.getInt("state") != 1) {
				onPayResult(-1, json.getString("message"));
				return;
			}
			PayBean order = new Gson().fromJson(json.getString("data"), PayBean.class);
			FGwan.sendLog("魅族支付:" + order.getChange_id() + " sid:" + serverId + " " + extData);
			MzGameCenterPlatform.payOnline((Activity) context, order.getChange_id(), order.getProductName(), order.getMoney(), this);
		} catch (Exception e) {
			onPayResult(-1, "支付失败，请稍后重试");
		}
	}

	@Override
	public void onPayResult(int code, String message) {
		sdk.loginBusy = false;
		if (code == 0) {
			listener.onSuccess(new Bundle());
		} else {
			listener.onFailture(code, message);
		}
	}
}
