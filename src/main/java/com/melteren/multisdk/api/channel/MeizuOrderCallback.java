/*
 * Takes the server's order reply via OrderReply, then starts the channel's online pay for the
 * order's change id, product name and money, with itself as pay listener. extData and serverId
 * only feed the log line. Every outcome clears sdk.loginBusy: code 0 reports success with an empty
 * Bundle, and any other code reports that code and message.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.cyberio.FGwan;
import com.meizu.gamecenter.sdk.MzGameCenterPlatform;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;

class MeizuOrderCallback extends OrderReply implements MzGameCenterPlatform.PayListener {
	final MeizuSDK sdk;
	final ResultListener listener;
	final Context context;
	final String extData;
	final String serverId;

	MeizuOrderCallback(MeizuSDK sdk, ResultListener listener, Context context, String extData, String serverId) { this.sdk = sdk; this.listener = listener; this.context = context; this.extData = extData; this.serverId = serverId; }

	@Override
	void ordered(PayBean order) {
		FGwan.sendLog("魅族支付:" + order.getChange_id() + " sid:" + serverId + " " + extData);
		// The context is cast to Activity; if it is not one, the ClassCastException is caught by
		// OrderReply and becomes failed, so the listener gets -1 with the generic pay-failure
		// text.
		MzGameCenterPlatform.payOnline((Activity) context, order.getChange_id(), order.getProductName(), order.getMoney(), this);
	}

	@Override
	void failed(String message) {
		// -1 is non-zero, so server and network failures take the failure branch below with their
		// message.
		onPayResult(-1, message);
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
