/*
 * Receives Anzhi's sign-in and pay results: each login goes to submitLoginInfo, and each pay
 * result clears loginBusy and goes to payCallback.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Bundle;

import com.anzhi.usercenter.sdk.AnzhiUserCenter;

class AnzhiUserCallback implements AnzhiUserCenter.Callback {
	final AnzhiSDK sdk;
	final Context context;

	AnzhiUserCallback(AnzhiSDK sdk, Context context) { this.sdk = sdk; this.context = context; }

	@Override
	public void onLogin(String sid, String loginName, String nickName) {
		// 没有在登录时收到的登录来自安智浮标菜单的切换账号
		if (!sdk.loginBusy) {
			sdk.switchAccountPending = true;
		}
		sdk.submitLoginInfo(sid, loginName, nickName);
	}

	@Override
	public void onPay(int code, String desc) {
		sdk.loginBusy = false;
		// Only code 200 counts as success; any other code is passed on with its description.
		if (code == 200) {
			sdk.payCallback.onSuccess(new Bundle());
		} else {
			sdk.payCallback.onFailture(code, desc);
		}
	}
}
