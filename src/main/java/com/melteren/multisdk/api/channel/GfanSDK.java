/*
 * Adapts the GfanPay and GfanUCenter libraries to SDKInterface. Construction initializes GfanPay
 * and makes sure a native library file from the app's assets exists in the package's lib
 * directory. Login hands off to GfanLoginCallback. Payment either asks MultiSDKUtils for an amount
 * or posts an order to the platform server, and both login and payment share the loginBusy guard.
 * Role submission, the lifecycle hooks and the switch-account listener do nothing here.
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
import com.melteren.multisdk.helper.LoginHelper;
import com.mappn.sdk.pay.GfanPay;
import com.mappn.sdk.uc.GfanUCenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class GfanSDK implements SDKInterface {
	boolean loginBusy = false; // 登录处理状态
	private Context context;
	private InitBean initBean;

	public GfanSDK(Context ctx, InitBean initBean) {
		this.context = ctx;
		this.initBean = initBean;
		// The platform and channel keys are masked as *** in these log lines; only the ids and the
		// ad key are written out.
		FGwan.sendLog("调用初始化,adkey:" + initBean.getFgAdKey() + " i:" + initBean.getFgAppid() + " k:***");
		FGwan.sendLog("初始化信息：key:" + initBean.getAppid() + " secret:***");
		GfanPay.getInstance(ctx).init();
		copyNativeLibrary(ctx);
		FGwan.sendLog("初始化完成");
	}

	// 将assets中的so库复制到应用的lib目录
	private void copyNativeLibrary(Context ctx) {
		FGwan.sendLog("检查so库");
		try {
			// The path is built from the package name. The copy runs only when the file is absent,
			// so an existing file of that name is left as it is.
			String libPath = "data/data/" + ctx.getPackageName() + "/lib";
			File file = new File(libPath);
			if (!file.exists()) {
				file.mkdirs();
			}
			file = new File(libPath + "/liblthj_unipaybusiness20130328.so");
			if (!file.exists()) {
				InputStream is = ctx.getAssets().open("liblthj_unipaybusiness20130328.so");
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int byteCount = 0;
				// Copies in 1024-byte chunks until read returns -1 at end of stream.
				while ((byteCount = is.read(buffer)) != -1) {
					fos.write(buffer, 0, byteCount);
				}
				fos.flush();
				is.close();
				fos.close();
			}
		} catch (Exception e) {
			FGwan.sendLog("复制文件发生异常:" + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void changeAccount(Context ctx, ResultListener callback) {
		// Logs out without reporting to callback, then starts a login that reports to it; ctx must
		// be an Activity for the cast.
		GfanUCenter.logout((Activity) ctx);
		login(ctx, callback, null);
	}

	public void login(final Context ctx, final ResultListener listener, LoginBean login) {
		FGwan.sendLog("调用登录接口");
		// Shares the busy flag with pay, so a pending payment also blocks login.
		if (loginBusy) {
			Toast.makeText(ctx, "处理中，请稍候.", Toast.LENGTH_LONG).show();
			return;
		}
		loginBusy = true;
		new LoginHelper();
		GfanUCenter.login((Activity) ctx, new GfanLoginCallback(this, ctx, listener));
	}

	@Override
	public void logout(Context ctx, ResultListener callback) {
		// callback is invoked directly, so it must not be null; success is reported before the
		// library logout runs.
		callback.onSuccess(new Bundle());
		GfanUCenter.logout((Activity) ctx);
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void pay(Context ctx, String productName, String serverId, final int money, final String desc,
					final ResultListener listener) {
		if (loginBusy) {
			Toast.makeText(ctx, "处理中，请稍候.", Toast.LENGTH_LONG).show();
			return;
		}
		loginBusy = true;
		if (money == 0) {
			// Zero money defers to MultiSDKUtils.selectPayAmount. GfanPayAmountCallback keeps the
			// product, server and description for the order that follows.
			MultiSDKUtils.selectPayAmount(ctx, 5, new GfanPayAmountCallback(this, ctx, productName, serverId, desc, listener));
		} else {
							RequestParams params = new RequestParams();
							params.put("app_id", MultiSDKUtils.getFgAppid(ctx));
							params.put("token", MultiSDKUtils.getToken(ctx));
							params.put("object", desc);
							// Same signature as the other channels: Md5 applied twice to fgAppkey
							// + "_" + token.
							params.put("sign",
									MultiSDKUtils.Md5(MultiSDKUtils.Md5(MultiSDKUtils.getFgAppkey(ctx) + "_" + MultiSDKUtils.getToken(ctx))));
							params.put("money", money + "");
							params.put("sid", serverId);
							params.put("productName", productName);
							AppClient.post("http://app.xplay.example:9000/sdk/order/create.php", params,
									new GfanOrderCallback(this, listener, ctx, desc, serverId));
		}
	}

	@Override
	public void submitRoleInfo(String serverId, String serverName, String roleId, String roleName, String roleLevel) {

	}

	@Override
	public void setSwitchAccountListener(ResultListener listener) {

	}

}
