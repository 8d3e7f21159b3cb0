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

	public void submitLoginInfo(String sessionId, String uid, String username, final ResultListener callback) {
		RequestParams rqSqParams = new RequestParams();

		rqSqParams.put("app_id", MultiSDKUtils.getFgAppid(context));
		rqSqParams.put("device_id", MultiSDKUtils.getSerial(context));
		rqSqParams.put("ad_key", MultiSDKUtils.getFgAdkey(context));
		rqSqParams.put("session_id", sessionId);
		rqSqParams.put("uid", uid);
		rqSqParams.put("username", username);
		FGwan.sendLog("调用登录接口:提交登录信息到Xplay:" + rqSqParams.toString());
		AppClient.post("http://app.xplay.example:9000/sdk/user/verify.php", rqSqParams,
				new MeizuLoginVerifyCallback(this, callback));
	}

	@Override
	public void changeAccount(Context ctx, ResultListener callback) {
		FGwan.sendLog("进入魅族切换账号");
		login(ctx, callback, (LoginBean) null);
	}

	public void login(final Context ctx, final ResultListener listener, final LoginBean pm4) {
		if (loginBusy) {
			Toast.makeText(ctx, "处理中，请稍候.", Toast.LENGTH_LONG).show();
			return;
		}
		loginBusy = true;
		MzGameCenterPlatform.login((Activity) ctx, new MeizuLoginCallback(this, listener));
	}

	@Override
	public void logout(Context ctx, ResultListener callback) {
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
	public void pay(final Context ctx, final String productName, final String money, final int num,
					final String extData, final ResultListener listener) {
		if (loginBusy) {
			Toast.makeText(ctx, "处理中，请稍候.", Toast.LENGTH_LONG).show();
			return;
		}
		loginBusy = true;

		int payMoney = num * 1;

		RequestParams rqSqParams = new RequestParams();

		rqSqParams.put("app_id", MultiSDKUtils.getFgAppid(ctx));
		rqSqParams.put("token", MultiSDKUtils.getToken(ctx));
		rqSqParams.put("object", extData);
		rqSqParams.put("sign",MultiSDKUtils.Md5(MultiSDKUtils.Md5(MultiSDKUtils.getFgAppkey(ctx)+"_"+MultiSDKUtils.getToken(ctx))));
		rqSqParams.put("money", payMoney+"");
		rqSqParams.put("sid", money);
		rqSqParams.put("productName", productName);

		FGwan.sendLog("调用支付接口:提交登录信息到Xplay:" + rqSqParams.toString());
		AppClient.post("http://app.xplay.example:9000/sdk/order/create.php", rqSqParams,
				new MeizuOrderCallback(this, listener, ctx, extData, money));
	}

	@Override
	public void submitRoleInfo(String roleid, String roleName, String roleLevel, String serverId, String serverName) {

	}

	@Override
	public void setSwitchAccountListener(ResultListener listener) {

	}

}
