/*
 * Routes the channel login result. Code 0 passes session, uid and userName, in that order, to
 * sdk.submitLoginInfo and leaves loginBusy alone; any other code clears loginBusy and reports that
 * code with the cancel message.
 */
package com.melteren.multisdk.api.channel;

import com.meizu.gamecenter.sdk.MzGameCenterPlatform;
import com.melteren.multisdk.api.ResultListener;

class MeizuLoginCallback implements MzGameCenterPlatform.LoginListener {
	final MeizuSDK sdk;
	final ResultListener listener;

	MeizuLoginCallback(MeizuSDK sdk, ResultListener listener) { this.sdk = sdk; this.listener = listener; }

	@Override
	public void onLoginResult(int code, String uid, String userName, String session) {
		if (code == 0) {
			sdk.submitLoginInfo(session, uid, userName, listener);
		} else {
			sdk.loginBusy = false;
			listener.onFailture(code, "取消登录");
		}
	}
}
