/*
 * Runs the 5GWan flows on its stored Context, which setCurrentContext replaces: the constructor
 * saves appid and appkey to preferences, login shows an AccountDialog routed through LoginRouter,
 * and pay opens a full-screen PayWebDialog.
 */
package com.cyberio.fg;

import android.content.Context;

import com.cyberio.AccountDialog;
import com.cyberio.FGwan;
import com.cyberio.PayWebDialog;
import com.cyberio.ResultListener;
import com.cyberio.SdkUtils;
import com.melteren.multisdk.api.MultiSDKUtils;

/** The platform's own 5GWan SDK: its account dialog, sign-in and pay page. */
public class _5Gwan {
	Context context;
	private String appid;
	private String appkey;
	ResultListener switchAccountListener;

	public _5Gwan(Context context, String appid, String appkey) {
		this.context = context;
		this.appid = appid;
		this.appkey = appkey;
		MultiSDKUtils.setFgAppid(context, appid);
		MultiSDKUtils.setFgAppkey(context, appkey);
	}

	public void setCurrentContext(Context context) {
		this.context = context;
	}

	public void setSwitchAccountListener(ResultListener listener) {
		switchAccountListener = listener;
	}

	public void login(ResultListener listener) {
		// The previous user is read before the dialog opens, so LoginRouter can tell a different
		// user's sign-in apart.
		new AccountDialog(context, new LoginRouter(this, SdkUtils.getLoginUser(context), listener),
				new ActivitiesCallback(this)).show();
	}

	public void changeAccount(ResultListener listener) {
		// Clearing the stored user first leaves LoginRouter an empty previous user, so the result
		// goes to this listener rather than the switch-account one.
		logout();
		login(listener);
	}

	public void logout() {
		SdkUtils.setLoginUser(context, "");
	}

	public void pay(int money, String object, String serverId, ResultListener listener) {
		String token = MultiSDKUtils.getToken(context);
		// sign is the hex MD5 of the hex MD5 of appkey, an underscore and the stored token.
		String url = FGwan.PAYINFO + "?app_id=" + appid + "&token=" + token + "&money=" + money
				+ "&object=" + object + "&sid=" + serverId + "&sign="
				+ MultiSDKUtils.Md5(MultiSDKUtils.Md5(appkey + "_" + token));
		PayWebDialog dialog = new PayWebDialog(context, android.R.style.Theme_NoTitleBar_Fullscreen, url);
		dialog.setWebViewClient(new PayPageClient(dialog));
		dialog.setOnDismissListener(new PayDismissListener(listener));
		dialog.show();
	}
}
