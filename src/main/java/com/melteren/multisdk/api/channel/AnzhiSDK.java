/*
 * Adapts the AnzhiUserCenter library to SDKInterface. The constructor configures the library
 * singleton and registers callback objects that receive this instance. Login and payment share the
 * loginBusy flag, so while it is true neither can start. A login the library reports is verified
 * by posting its session data, plus ids from MultiSDKUtils, to the platform server. Payment either
 * defers to an amount selection or creates an order on that server, after which AnzhiOrderCallback
 * handles the response.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.anzhi.usercenter.sdk.AnzhiUserCenter;
import com.anzhi.usercenter.sdk.item.CPInfo;
import com.cyberio.FGwan;
import com.melteren.multisdk.http.AppClient;
import com.melteren.multisdk.http.RequestParams;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.MultiSDKUtils;

public class AnzhiSDK implements SDKInterface {
	Context context;
	boolean loggedOut = false;
	/**
	 * When true, submitLoginInfo sends the verified login to switchAccountListener instead of the
	 * last login listener, then clears this flag.
	 */
	boolean switchAccountPending = false; // 当前处于正在切换账号的状态
	/**
	 * Guards both login and pay; while true, either call only shows a wait toast and returns.
	 */
	boolean loginBusy = false; // 登录处理状态
	private InitBean initBean;
	private ResultListener switchAccountListener;
	ResultListener loginCallback;

	ResultListener payCallback;

	public AnzhiSDK(Context ctx, InitBean initBean) {
		context = ctx;
		this.initBean = initBean;

		CPInfo info = new CPInfo();
		// The channel app id and key from InitBean go in as the CPInfo app key and secret.
		info.setAppKey(initBean.getAppid());
		info.setSecret(initBean.getAppkey());
		info.setChannel("AnZhi");
		info.setGameName(initBean.getGameName());
		AnzhiUserCenter.getInstance().setCPInfo(info);
		AnzhiUserCenter.getInstance().setCallback(new AnzhiUserCallback(this, ctx));
		AnzhiUserCenter.getInstance().setKeybackCall(new AnzhiBackKeyCallback(this));
	}

	/**
	 * Posts sid, login_name and nickname with the platform app id, device serial and ad key to the
	 * verify endpoint, handing the response to AnzhiLoginVerifyCallback. The pending-switch check
	 * runs first so the listener swap is in place before the request goes out.
	 */
	final void submitLoginInfo(String sessionId, String username, String nickname) {
		if (switchAccountPending) {
			loginCallback = switchAccountListener;
			switchAccountPending = false;
		}
		
		// 调用服务器端登录接口:
		RequestParams params = new RequestParams();
		params.put("app_id", MultiSDKUtils.getFgAppid(context));
		params.put("device_id", MultiSDKUtils.getSerial(context));
		params.put("ad_key", MultiSDKUtils.getFgAdkey(context));
		params.put("sid", sessionId);
		params.put("login_name", username);
		params.put("nickname", nickname);
		FGwan.sendLog("调用登录接口:提交登录信息到Xplay:" + params.toString());
		AppClient.post("http://app.xplay.example:9000/sdk/user/verify.php", params,
				new AnzhiLoginVerifyCallback(this));
	}

	@Override
	public void changeAccount(Context ctx, ResultListener callback) {
		FGwan.sendLog("changeAccount");
		// logout gets a null callback, so nothing is reported for the logout half; the caller's
		// callback is tied to the new login instead.
		logout(ctx, null);
		login(ctx, callback, null);
	}

	public void login(final Context ctx, final ResultListener listener, LoginBean login) {
		// Stored before the busy check, so a rejected call still replaces the listener of the
		// login already in progress.
		loginCallback = listener;

		if (loginBusy) {
			Toast.makeText(ctx, "处理中，请稍候.", Toast.LENGTH_LONG).show();
			return;
		}
		loginBusy = true;
		AnzhiUserCenter.getInstance().login(ctx, false);
	}

	@Override
	public void logout(Context ctx, final ResultListener callback) {
		// Success is reported before the library calls run, so it fires even if they fail.
		if (callback != null) {
			callback.onSuccess(new Bundle());
		}
		loggedOut = true;
		try {
			FGwan.sendLog("调用安智gameOver");
			// The cast requires an Activity. A ClassCastException here is caught below like any
			// library failure, and the logout call is then skipped.
			AnzhiUserCenter.getInstance().gameOver((Activity) ctx);
			FGwan.sendLog("调用安智logout");
			AnzhiUserCenter.getInstance().logout(ctx);
		} catch (Exception e) {
			FGwan.sendLog("安智退出异常:" + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		// 返回到游戏中显示浮标
		try {
			AnzhiUserCenter.getInstance().showFloaticon();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onStop() {
		try {
			AnzhiUserCenter.getInstance().dismissFloaticon();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void pay(Context ctx, String productName, String serverId, final int money, final String extData,
					final ResultListener listener) {
		payCallback = listener;

		if (loginBusy) {
			Toast.makeText(ctx, "处理中，请稍候.", Toast.LENGTH_LONG).show();
			return;
		}
		loginBusy = true;
		// Zero money defers to MultiSDKUtils.selectPayAmount. AnzhiPayAmountCallback keeps the
		// product, server and extData for the order that follows.
		if (money == 0) {
			MultiSDKUtils.selectPayAmount(ctx, 18, new AnzhiPayAmountCallback(this, ctx, productName, serverId, extData, listener));
		} else {
			// 在服务器端创建订单
				RequestParams params = new RequestParams();
				params.put("app_id", MultiSDKUtils.getFgAppid(ctx));
				params.put("token", MultiSDKUtils.getToken(ctx));
				params.put("object", extData);
				// Hashes fgAppkey + "_" + token with Md5 twice; with key "k" and token "t", the
				// input is "k_t".
				params.put("sign",MultiSDKUtils.Md5(MultiSDKUtils.Md5(MultiSDKUtils.getFgAppkey(ctx)+"_"+MultiSDKUtils.getToken(ctx))));
				params.put("money", money+"");
				params.put("sid", serverId);
				params.put("productName", productName);
	
				FGwan.sendLog("提交参数：" + params.toString());
				AppClient.post("http://app.xplay.example:9000/sdk/order/create.php", params,
						new AnzhiOrderCallback(this, listener, ctx, extData, serverId));

		}
	}

	@Override
	public void submitRoleInfo(String serverId, String serverName, String roleId, String roleName, String roleLevel) {

	}

	@Override
	public void setSwitchAccountListener(ResultListener listener) {
		this.switchAccountListener = listener;
	}

}
