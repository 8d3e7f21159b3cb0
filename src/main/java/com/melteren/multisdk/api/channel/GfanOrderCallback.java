/*
 * Drives one paid order. As an OrderReply it receives the server's order-creation reply, and on a
 * created order starts the channel pay with the order's change id, product name, the stored
 * description and money, registering itself as pay callback. Server failure, pay success and pay
 * error each clear sdk.loginBusy and call the listener once.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Bundle;

import com.cyberio.FGwan;
import com.mappn.sdk.pay.GfanPay;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;

class GfanOrderCallback extends OrderReply implements GfanPay.PayCallback {
	final GfanSDK sdk;
	final ResultListener listener;
	final Context context;
	final String desc;
	final String serverId;

	GfanOrderCallback(GfanSDK sdk, ResultListener listener, Context context, String desc, String serverId) { this.sdk = sdk; this.listener = listener; this.context = context; this.desc = desc; this.serverId = serverId; }

	@Override
	void ordered(PayBean order) {
		FGwan.sendLog("机锋支付:" + order.getChange_id() + " sid:" + serverId);
		// Runs inside OrderReply's try block, so an exception thrown here ends in failed with the
		// generic pay-failure text.
		GfanPay.getInstance(context).pay(order.getChange_id(), order.getProductName(), desc, order.getMoney(), this);
	}

	@Override
	void failed(String message) {
		// Server-side failures reuse the pay-error path with code -1.
		onError(-1, message);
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
