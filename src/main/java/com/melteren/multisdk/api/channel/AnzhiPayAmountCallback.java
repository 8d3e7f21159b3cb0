/*
 * Receives the amount picked in MultiSDKUtils.selectPayAmount: what 1 calls sdk.pay again with
 * arg1 as the money, anything else reports 取消支付 to the listener.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melteren.multisdk.api.ResultListener;

class AnzhiPayAmountCallback extends Handler {
	final AnzhiSDK sdk;
	final Context context;
	final String productName;
	final String serverId;
	final String extData;
	final ResultListener listener;

	AnzhiPayAmountCallback(AnzhiSDK sdk, Context context, String productName, String serverId, String extData, ResultListener listener) { this.sdk = sdk; this.context = context; this.productName = productName; this.serverId = serverId; this.extData = extData; this.listener = listener; }

	@Override
	public void handleMessage(Message msg) {
		// pay 在弹出金额框前已置为处理中
		sdk.loginBusy = false;
		if (msg.what == 1) {
			// E.g. choosing 30 calls pay with money 30 and the same product, server id and
			// extData.
			sdk.pay(context, productName, serverId, msg.arg1, extData, listener);
		} else {
			listener.onFailture(-1, "取消支付");
		}
	}
}
