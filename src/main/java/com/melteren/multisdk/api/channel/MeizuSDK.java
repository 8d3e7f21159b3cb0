/*
 * Adapts MzGameCenterPlatform to SDKInterface, and the constructor initializes the platform with
 * the channel app id and key. Login runs through MeizuLoginCallback, which receives this instance.
 * submitLoginInfo posts the session to the platform server and passes the given listener straight
 * to MeizuLoginVerifyCallback instead of keeping it in a field. Payment always posts an order with
 * no amount-selection step, and it shares the loginBusy guard with login.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.cyberio.FGwan;
import com.melteren.multisdk.http.AppClient;
import com.melteren.multisdk.http.RequestParams;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.MultiSDKUtils;
import com.meizu.gamecenter.sdk.MzGameCenterPlatform;

public class MeizuSDK implements SDKInterface {
	Context context;
	boolean loginBusy = false; // 登录处理状态
	private InitBean initBean;

	public MeizuSDK(Context ctx, InitBean initBean) {
		this.context = ctx;
		this.initBean = initBean;
		FGwan.sendLog("init info : platformAppid:" + initBean.getFgAppid() + " platformAppkey:***"
						+ " appid:" + initBean.getAppid() + " appkey:***");
		MzGameCenterPlatform.init(ctx, initBean.getAppid(), initBean.getAppkey());
	}

	/**
	 * The request fields differ from AnzhiSDK's: session_id, uid and username instead of sid,
	 * login_name and nickname.
	 */
	public void submitLoginInfo(String sessionId, String uid, String username, final ResultListener callback) {
		RequestParams params = new RequestParams();

		params.put("app_id", MultiSDKUtils.getFgAppid(context));
		params.put("device_id", MultiSDKUtils.getSerial(context));
		params.put("ad_key", MultiSDKUtils.getFgAdkey(context));
		params.put("session_id", sessionId);
		params.put("uid", uid);
		params.put("username", username);
		FGwan.sendLog("调用登录接口:提交登录信息到Xplay:" + params.toString());
		AppClient.post("http://app.xplay.example:9000/sdk/user/verify.php", params,
				new MeizuLoginVerifyCallback(this, callback));
	}

	@Override
	public void changeAccount(Context ctx, ResultListener callback) {
		FGwan.sendLog("进入魅族切换账号");
		// Starts a new login directly, without logging out of the platform first.
		login(ctx, callback, null);
	}

	public void login(final Context ctx, final ResultListener listener, final LoginBean login) {
		if (loginBusy) {
			Toast.makeText(ctx, "处理中，请稍候.", Toast.LENGTH_LONG).show();
			return;
		}
		loginBusy = true;
		MzGameCenterPlatform.login((Activity) ctx, new MeizuLoginCallback(this, listener));
	}

	@Override
	public void logout(Context ctx, ResultListener callback) {
		// callback must be non-null; success is reported before the platform logout runs.
		callback.onSuccess(new Bundle());
		MzGameCenterPlatform.logout(ctx);
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {

	}

	@Override
	public void pay(final Context ctx, final String productName, final String serverId, final int money,
					final String extData, final ResultListener listener) {
		if (loginBusy) {
			Toast.makeText(ctx, "处理中，请稍候.", Toast.LENGTH_LONG).show();
			return;
		}
		loginBusy = true;

		// Unlike the other channels, zero money is not special-cased, so it is posted as "0".
		RequestParams params = new RequestParams();

		params.put("app_id", MultiSDKUtils.getFgAppid(ctx));
		params.put("token", MultiSDKUtils.getToken(ctx));
		params.put("object", extData);
		// Md5 applied twice to fgAppkey + "_" + token, the same signature the other channels send.
		params.put("sign",MultiSDKUtils.Md5(MultiSDKUtils.Md5(MultiSDKUtils.getFgAppkey(ctx)+"_"+MultiSDKUtils.getToken(ctx))));
		params.put("money", money+"");
		params.put("sid", serverId);
		params.put("productName", productName);

		FGwan.sendLog("调用支付接口:提交登录信息到Xplay:" + params.toString());
		AppClient.post("http://app.xplay.example:9000/sdk/order/create.php", params,
				new MeizuOrderCallback(this, listener, ctx, extData, serverId));
	}

	@Override
	public void submitRoleInfo(String serverId, String serverName, String roleId, String roleName, String roleLevel) {

	}

	@Override
	public void setSwitchAccountListener(ResultListener listener) {

	}

}
