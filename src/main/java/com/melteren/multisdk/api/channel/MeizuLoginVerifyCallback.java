/*
 * Handler for the login check reply: it clears the MeizuSDK's loginBusy flag, then lets
 * VerifyReply.deliver parse the reply with the SDK's context.
 */
package com.melteren.multisdk.api.channel;

import android.os.Handler;
import android.os.Message;

import com.melteren.multisdk.api.ResultListener;

class MeizuLoginVerifyCallback extends Handler {
	final MeizuSDK sdk;
	final ResultListener callback;

	MeizuLoginVerifyCallback(MeizuSDK sdk, ResultListener callback) { this.sdk = sdk; this.callback = callback; }

	@Override
	public void handleMessage(Message msg) {
		sdk.loginBusy = false;
		VerifyReply.deliver(sdk.context, msg, callback);
	}
}
