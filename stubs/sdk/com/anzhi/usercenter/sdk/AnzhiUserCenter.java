/*
 * Stand-in for the Anzhi user-center SDK (the Anzhi market's sign-in, pay and float icon). Its
 * screens answer on the main looper as their user would: sign-in with the account a run or test
 * named in {@link #account}; while none is named the user leaves it with the back key (the
 * key-back call). Pay answers unpaid until a test calls {@link #setPaid}; {@link #lastPay} is what
 * the pay screen last showed. {@link #switchAccount} plays the user picking "switch account" in
 * the float icon's menu. The float icon keeps its visible flag in {@link #floatIconShown}.
 */
package com.anzhi.usercenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anzhi.usercenter.sdk.item.CPInfo;

public class AnzhiUserCenter {
	public interface Callback {
		void onLogin(String sid, String loginName, String nickName);

		void onPay(int code, String desc);
	}

	public interface KeybackCall {
		void onKeyback(String screen);
	}

	public static String account = null;
	public static String lastPay = null;
	private static boolean paid = false;
	private static final AnzhiUserCenter instance = new AnzhiUserCenter();
	public boolean floatIconShown = false;
	private CPInfo info;
	private Callback callback;
	private KeybackCall keybackCall;

	public static AnzhiUserCenter getInstance() {
		return instance;
	}

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void setCPInfo(CPInfo info) {
		this.info = info;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void setKeybackCall(KeybackCall keybackCall) {
		this.keybackCall = keybackCall;
	}

	public void login(Context context, boolean online) {
		switchAccount();
	}

	public void switchAccount() {
		final String name = account;
		post(new Runnable() {
			@Override
			public void run() {
				if (name == null) {
					keybackCall.onKeyback("Login");
				} else {
					callback.onLogin("sid_" + name, name, name);
				}
			}
		});
	}

	public void pay(Context context, int money, String productName, String callbackInfo) {
		lastPay = productName + " " + money;
		final boolean ok = paid;
		post(new Runnable() {
			@Override
			public void run() {
				callback.onPay(ok ? 200 : 0, ok ? "支付成功" : "未支付");
			}
		});
	}

	public void gameOver(Activity activity) {
	}

	public void logout(Context context) {
	}

	public void showFloaticon() {
		floatIconShown = true;
	}

	public void dismissFloaticon() {
		floatIconShown = false;
	}

	private static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}
}
