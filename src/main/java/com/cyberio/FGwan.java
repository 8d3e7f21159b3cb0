/*
 * Acts as the facade a game calls into. The constructor stores the app id and key, reads the
 * multiconfig properties into a shared static InitBean, and picks one SDKInterface implementation
 * from its usesdk value. Public methods log through sendLog and forward to that implementation
 * with the current context, which setCurrentContext can replace. Five of the channel constants
 * have a case, and each of those cases also reports an install to the INGAME endpoint.
 * submitRoleInfo first reports the server login, and logout clears the stored token before
 * delegating.
 */
package com.cyberio;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.MultiSDKUtils;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.channel.AnzhiSDK;
import com.melteren.multisdk.api.channel.GfanSDK;
import com.melteren.multisdk.api.channel.MeizuSDK;
import com.melteren.multisdk.api.sdk._360;
import com.melteren.multisdk.http.AppClient;
import com.melteren.multisdk.http.RequestParams;

import java.util.Properties;

public class FGwan {

	private Context context;

	/**
	 * Server endpoints; INGAME and INSERVER are the ones posted to by this class.
	 */
	public static final String VERIFYUSER = "http://app.gamesdk.example:9000/sdk/user/verify.php";
	public static final String SDKTYPE = "sdktype";
	public static final String TOKEN = "token";
	public static final String INGAME = "http://app.gamesdk.example:9000/user/mobile_install.php";
	public static final String INSERVER = "http://api.gamesdk.example:9000/collect/game_login_collect.php";
	public static final String PAYINFO = "http://app.gamesdk.example:9000/sdk/order/create.php";
	public static final String UPDATEURL = "http://app.gamesdk.example/server/game_upgrade.php";
	/**
	 * Values of InitBean usesdk that select a channel implementation; the constructor handles 0,
	 * 4, 9, 14 and 18.
	 */
	public static final int _5Gwan = 0;
	public static final int _91 = 1;
	public static final int UC = 2;
	public static final int MI = 3;
	public static final int JIFENG = 4;
	public static final int DCN = 5;
	public static final int DUOKU = 6;
	public static final int Oppo = 7;
	public static final int _91DJ = 8;
	public static final int _360 = 9;
	public static final int WANDOUJIA = 10;
	public static final int _37WAN = 11;
	public static final int TENCENT = 12;
	public static final int VIVO = 13;
	public static final int MZW = 14;
	public static final int HUAWEI = 15;
	public static final int LENOVO = 16;
	public static final int YINGYONGHUI = 17;
	public static final int ANZHI = 18;
	/**
	 * Static so that the static sendLog can read the debug flag without an instance; each new
	 * FGwan replaces it.
	 */
	private static InitBean initBean;
	private SDKInterface sdkapi;

	public FGwan(Context context, String fgAppid, String fgAppkey) {
		this.context = context;
		MultiSDKUtils.setFgAppid(context, fgAppid);
		MultiSDKUtils.setFgAppkey(context, fgAppkey);
		// The ad key is always set to the fixed value 10000, which inGame later reads back.
		MultiSDKUtils.setFgAdkey(context, "10000");
		Properties properties = MultiSDKUtils.readPropertites(context, "multiconfig");
		// When inflactBean returns null, the fallback bean selects _5Gwan (0) with the given id
		// and key, so the default implementation is used.
		initBean = InitBean.inflactBean(context, properties, fgAppid, fgAppkey);
		if (initBean == null) {
			initBean = new InitBean();
			initBean.setUsesdk(_5Gwan);
			initBean.setAppid(fgAppid);
			initBean.setAppkey(fgAppkey);
		}
		// usesdk values without a case leave sdkapi unset and send no install report.
		switch (initBean.getUsesdk()) {
		case _5Gwan:
			sdkapi = new com.melteren.multisdk.api.sdk._5Gwan(context, initBean);
			inGame();
			break;
		case JIFENG:
			sdkapi = new GfanSDK(context, initBean);
			inGame();
			break;
		case MZW:
			sdkapi = new MeizuSDK(context, initBean);
			inGame();
			break;
		case ANZHI:
			sdkapi = new AnzhiSDK(context, initBean);
			inGame();
			break;
		case _360:
			sdkapi = new _360(context, initBean);
			inGame();
			break;

		default:
			break;
		}
	}

	/**
	 * 当Activity被重新调用的时候
	 */
	public void onResume() {
		// Forwards to the chosen implementation. Like every delegating method here, it relies on
		// sdkapi having been set by the constructor.
		sendLog("onResume~");
		sdkapi.onResume();
	}

	/**
	 * 当Activity被停止
	 */
	public void onStop() {
		sendLog("onStop~");
		sdkapi.onStop();
	}

	/**
	 * 设置当前的Activity
	 * 
	 * @param context
	 *            当前的Activity context
	 */
	public void setCurrentContext(Context context) {
		// Later login and pay calls use this context; changeAccount and logout take their own.
		this.context = context;
	}

	/**
	 * 登陆接口
	 * 
	 * @param loginListener
	 *            登陆成果与否的接口
	 */
	public void login(final ResultListener loginListener) {
		sendLog("调用登录接口..");
		sdkapi.login(context, loginListener, null);
	}
	
	/**
	 * 带产品名的支付接口
	 * 
	 * @param productName
	 *            产品名
	 * @param money
	 *            金额
	 * @param object
	 *            订单附加参数
	 * @param serverId
	 *            服务器ID
	 * @param payListener
	 *            支付结果回调
	 */
	public void pay(String productName, int money, String object,
			String serverId, final ResultListener payListener) {
		sendLog("调用带产品名的支付接口..");
		// The argument order differs here: the implementation takes serverId before money and
		// object.
		sdkapi.pay(context, productName, serverId, money, object, payListener);
	}

	/**
	 * 监听游戏账号的切换
	 * 
	 * @param listener
	 *            切换账号的回调
	 */
	public void setSwitchAccountListener(final ResultListener listener) {
		sendLog("设置切换账号监听..");
		sdkapi.setSwitchAccountListener(listener);
	}

	/**
	 * 切换游戏账号接口
	 * 
	 * @param context
	 * @param listener
	 *            切换账号的回调
	 */
	public void changeAccount(Context context,final ResultListener listener) {
		sendLog("调用游戏方主动切换账号");
		sdkapi.changeAccount(context,listener);
	}

	/**
	 * 角色信息提交
	 * 
	 * @param serverid
	 * @param ServerName
	 * @param roleid
	 * @param roleName
	 * @param roleLevel
	 */
	public void submitRoleInfo(String serverid, String ServerName,
			String roleid, String roleName, String roleLevel) {
		// The server-login report is posted before the role data reaches the implementation.
		// Because inServer swallows exceptions, a failure there does not stop submitRoleInfo.
		inServer(serverid);
		sdkapi.submitRoleInfo(serverid, ServerName, roleid, roleName, roleLevel);
	}

	/**
	 * 服务器数据统计
	 * 
	 * @param serverid
	 */
	private void inServer(String serverid) {
		sendLog("调用进服接口..");
		// Posts the app id, username and server id. The reply Handler only calls the default
		// dispatch, and any exception from post is ignored.
		RequestParams requestParams = new RequestParams();
		requestParams.put("app_id", MultiSDKUtils.getFgAppid(context));
		requestParams.put("username", MultiSDKUtils.getUsername(context));
		requestParams.put("sid", serverid);
		try {
			AppClient.post(FGwan.INSERVER, requestParams,
					new Handler() {

						@Override
						public void dispatchMessage(
								android.os.Message msg) {

							super.dispatchMessage(msg);
						};
					});
		} catch (Exception e) {
		}
	}
	/**
	 * 登出接口
	 * 
	 * @param context
	 * @param logoutListener
	 *            登出结果回调
	 */
	public void logout(final Context context,
			final ResultListener logoutListener) {
		sendLog("调用退出登录接口..");
		// The token is cleared before the implementation is asked to log out, so it stays empty
		// even if the logout then fails.
		MultiSDKUtils.setToken(context,"");
		// Wraps the caller's listener so that each outcome is passed on first and logged
		// afterwards.
		sdkapi.logout(context, new ResultListener() {

			@Override
			public void onSuccess(Bundle data) {
				logoutListener.onSuccess(data);
				sendLog("调用退出登录接口,退出成功..");
			}

			@Override
			public void onFailture(int errorCode, String msg) {
				logoutListener.onFailture(errorCode, msg);
				sendLog("调用退出登录接口,退出失败..");
			}
		});
	}

	/**
	 * Install report sent from the constructor for each handled channel: the app id, the device
	 * serial under the key mac, and the ad key.
	 */
	private void inGame() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("app_id", MultiSDKUtils.getFgAppid(context));
		requestParams.put("mac", MultiSDKUtils.getSerial(context));
		requestParams.put("ad_key", MultiSDKUtils.getFgAdkey(context));
		AppClient.post(FGwan.INGAME, requestParams, new Handler() {

			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
			}
		});
	}

	/**
	 * 打印Log
	 * 
	 * @param string
	 */
	public static void sendLog(String string) {
		// Logs only when a bean exists and its debug flag is 1. Calls made before any FGwan is
		// built are dropped.
		if (initBean != null) {
			if (initBean.getDebug() == 1) {
				Log.d("fgsdk", string);
			}
		}
	}
}
