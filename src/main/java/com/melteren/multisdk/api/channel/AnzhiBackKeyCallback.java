/*
 * When back is pressed on Anzhi's Login screen during a sign-in, clears loginBusy and reports a
 * cancelled login once; later presses do nothing.
 */
package com.melteren.multisdk.api.channel;

import com.anzhi.usercenter.sdk.AnzhiUserCenter;

class AnzhiBackKeyCallback implements AnzhiUserCenter.KeybackCall {
	final AnzhiSDK sdk;

	AnzhiBackKeyCallback(AnzhiSDK sdk) { this.sdk = sdk; }

	@Override
	public void onKeyback(String screen) {
		if ("Login".equals(screen) && sdk.loginBusy) {
			sdk.loginBusy = false;
			sdk.loginCallback.onFailture(-1, "取消登录");
		}
	}
}
