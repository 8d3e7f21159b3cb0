/*
 * Clears loginBusy on any verify reply, then lets VerifyReply.deliver report the result to the
 * SDK's loginCallback.
 */
package com.melteren.multisdk.api.channel;

import android.os.Handler;
import android.os.Message;

class AnzhiLoginVerifyCallback extends Handler {
	final AnzhiSDK sdk;

	AnzhiLoginVerifyCallback(AnzhiSDK sdk) { this.sdk = sdk; }

	@Override
	public void handleMessage(Message msg) {
		sdk.loginBusy = false;
		VerifyReply.deliver(sdk.context, msg, sdk.loginCallback);
	}
}
