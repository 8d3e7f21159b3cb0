/*
 * Stand-in for the Meizu game center SDK (sign-in and pay). Its screens answer on the main looper
 * as their user would, code 0 for done: sign-in with the account a run or test named in
 * {@link #account}, cancel while none is named; pay unpaid until a test calls {@link #setPaid}.
 * {@link #lastPay} is what the pay screen last showed.
 */
package com.meizu.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MzGameCenterPlatform {
	public interface LoginListener {
		void onLoginResult(int code, String uid, String userName, String session);
	}

	public interface PayListener {
		void onPayResult(int code, String message);
	}

	public static String account = null;
	public static String lastPay = null;
	private static boolean paid = false;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void init(Context context, String appid, String appkey) {
	}

	public static void login(Activity activity, final LoginListener listener) {
		final String name = account;
		post(new Runnable() {
			@Override
			public void run() {
				if (name == null) {
					listener.onLoginResult(-1, null, null, null);
				} else {
					listener.onLoginResult(0, "uid_" + name, name, "mz_" + name);
				}
			}
		});
	}

	public static void logout(Context context) {
	}

	public static void payOnline(Activity activity, String orderId, String productName, int money,
			final PayListener listener) {
		lastPay = productName + " " + money;
		final boolean ok = paid;
		post(new Runnable() {
			@Override
			public void run() {
				listener.onPayResult(ok ? 0 : -1, ok ? "支付成功" : "未支付");
			}
		});
	}

	private static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}
}
