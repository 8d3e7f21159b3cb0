/*
 * Continues an Anzhi payment once the server has created the order: the order is logged and handed
 * to Anzhi's pay with its money, product name and extData, and a failure goes to the listener.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;

import com.anzhi.usercenter.sdk.AnzhiUserCenter;
import com.cyberio.FGwan;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;

class AnzhiOrderCallback extends OrderReply {
	final AnzhiSDK sdk;
	final ResultListener listener;
	final Context context;
	final String extData;
	final String serverId;

	AnzhiOrderCallback(AnzhiSDK sdk, ResultListener listener, Context context, String extData, String serverId) { this.sdk = sdk; this.listener = listener; this.context = context; this.extData = extData; this.serverId = serverId; }

	@Override
	void ordered(PayBean order) {
		FGwan.sendLog("安智支付:" + order.getChange_id() + " sid:" + serverId);
		// The amount and product name come from the server's order, not from the caller's request.
		AnzhiUserCenter.getInstance().pay(context, order.getMoney(), order.getProductName(), extData);
	}

	@Override
	void failed(String message) {
		sdk.loginBusy = false;
		listener.onFailture(-1, message);
	}
}
