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
	boolean switchAccountPending = false; // 当前处于正在切换账号的状态
	boolean loginBusy = false; // 登录处理状态
	private InitBean initBean;
	private ResultListener switchAccountListener;
	ResultListener loginCallback;

	ResultListener payCallback;

	public AnzhiSDK(Context ctx, InitBean initBean) {
		context = ctx;
		this.initBean = initBean;

		CPInfo info = new CPInfo();
		info.setAppKey(initBean.getAppid());
		info.setSecret(initBean.getAppkey());
		info.setChannel("AnZhi");
		info.setGameName(initBean.getGameName());
		AnzhiUserCenter.getInstance().setCPInfo(info);
		AnzhiUserCenter.getInstance().setCallback(new AnzhiUserCallback(this, ctx));
		AnzhiUserCenter.getInstance().setKeybackCall(new AnzhiBackKeyCallback(this));
	}

	final void submitLoginInfo(String sessionId, String username, String nickname) {
		if (switchAccountPending) {
			loginCallback = switchAccountListener;
			switchAccountPending = false;
		}
		
		// 调用服务器端登录接口:
		RequestParams rqSqParams = new RequestParams();
		rqSqParams.put("app_id", MultiSDKUtils.getFgAppid(context));
		rqSqParams.put("device_id", MultiSDKUtils.getSerial(context));
		rqSqParams.put("ad_key", MultiSDKUtils.getFgAdkey(context));
		rqSqParams.put("sid", sessionId);
		rqSqParams.put("login_name", username);
		rqSqParams.put("nickname", nickname);
		FGwan.sendLog("调用登录接口:提交登录信息到Xplay:" + rqSqParams.toString());
		AppClient.post("http://app.xplay.example:9000/sdk/user/verify.php", rqSqParams,
				new AnzhiLoginVerifyCallback(this));
	}

	@Override
	public void changeAccount(Context ctx, ResultListener callback) {
		FGwan.sendLog("changeAccount");
		logout(ctx, null);
		login(ctx, callback, (LoginBean) null);
	}

	public void login(final Context ctx, final ResultListener listener, LoginBean pm4) {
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
		if (callback != null) {
			callback.onSuccess(new Bundle());
		}
		loggedOut = true;
		try {
			FGwan.sendLog("调用安智gameOver");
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
	public void pay(Context ctx, String productName, String money, final int num, final String extData,
					final ResultListener listener) {
		payCallback = listener;

		if (loginBusy) {
			Toast.makeText(ctx, "处理中，请稍候.", Toast.LENGTH_LONG).show();
			return;
		}
		loginBusy = true;
		if (num == 0) {
			MultiSDKUtils.selectPayAmount(ctx, 18, new AnzhiPayAmountCallback(this, ctx, productName, money, extData, listener));
		} else {
			// 在服务器端创建订单
			    int payMoney = Integer.valueOf(num);
				RequestParams rqSqParams = new RequestParams();
				rqSqParams.put("app_id", MultiSDKUtils.getFgAppid(ctx));
				rqSqParams.put("token", MultiSDKUtils.getToken(ctx));
				rqSqParams.put("object", extData);
				rqSqParams.put("sign",MultiSDKUtils.Md5(MultiSDKUtils.Md5(MultiSDKUtils.getFgAppkey(ctx)+"_"+MultiSDKUtils.getToken(ctx))));
				rqSqParams.put("money", payMoney+"");
				rqSqParams.put("sid", money);
				rqSqParams.put("productName", productName);
	
				FGwan.sendLog("提交参数：" + rqSqParams.toString());
				AppClient.post("http://app.xplay.example:9000/sdk/order/create.php", rqSqParams,
						new AnzhiOrderCallback(this, listener, ctx, extData, money));

		}
	}

	@Override
	public void submitRoleInfo(String roleid, String roleName, String roleLevel, String serverId, String serverName) {

	}

	@Override
	public void setSwitchAccountListener(ResultListener listener) {
		this.switchAccountListener = listener;
	}

}
