package com.fgw.kefu;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.EditText;

import com.cyberio.AccountDialog;
import com.cyberio.FGwan;
import com.cyberio.ResultListener;
import com.cyberio.SdkUtils;
import com.fgw.kefu.widget.AbstractView;
import com.melteren.multisdk.api.MultiSDKUtils;
import com.melteren.multisdk.http.AppClient;
import com.melteren.multisdk.http.RequestParams;
import com.melteren.multisdk.utils.ZipString;

/** The account tab: signs in to 5GWan with name and password. */
public class AccountView extends AbstractView {
	final AccountDialog dialog;
	final ResultListener listener;
	EditText nameView;
	EditText passwordView;

	public AccountView(Activity activity, AccountDialog dialog, ResultListener listener) {
		super(activity);
		this.dialog = dialog;
		this.listener = listener;
		String pkg = activity.getPackageName();
		activity.getLayoutInflater().inflate(SdkUtils.getResourceId("kefu_account_form", "layout", pkg, activity), this);
		nameView = (EditText) findViewById(SdkUtils.getResourceId("name", "id", pkg, activity));
		passwordView = (EditText) findViewById(SdkUtils.getResourceId("password", "id", pkg, activity));
		findViewById(SdkUtils.getResourceId("login", "id", pkg, activity)).setOnClickListener(new LoginClickListener(this));
	}

	/** Signs in again with the kept name and password: what 1 on success, -1 otherwise. */
	public static void requestLogin(Context context, Handler handler) {
		verify(context, MultiSDKUtils.getUsername(context),
				ZipString.zipString2Json(MultiSDKUtils.getPassword(context)), handler);
	}

	/** Verifies name and password on the platform; the handler gets what 1 with the user's Bundle, else -1 (obj: the server's message, if any). */
	static void verify(Context context, String name, String password, Handler handler) {
		RequestParams params = new RequestParams();
		params.put("app_id", MultiSDKUtils.getFgAppid(context));
		params.put("username", name);
		params.put("password", password);
		AppClient.post(FGwan.VERIFYUSER, params, new VerifyHandler(context, name, password, handler));
	}
}
