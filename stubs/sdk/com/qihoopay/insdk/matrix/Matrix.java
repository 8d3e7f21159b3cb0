/*
 * Stand-in for the Qihoo 360 SDK's entry point. It opens the 360 screen and answers by the
 * intent's function_code, as the 360 service would once its user has acted:
 * 1 (sign-in) and 14 (switch account): the authorization code of the account a run or test named
 * in {@link #account}; null (cancel) while none is named. 2 (pay): unpaid until a test calls
 * {@link #setPaid}. 11 (anti-addiction, through execute): the status in {@link #antiAddictionStatus}
 * (0 not registered, 1 minor, 2 adult).
 */
package com.qihoopay.insdk.matrix;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public class Matrix {
	public static String account = null;
	public static int antiAddictionStatus = 2;
	private static boolean paid = false;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		context.startActivity(intent);
		String answer;
		switch (intent.getIntExtra("function_code", 0)) {
		case 1:
		case 14:
			answer = account == null ? null
					: "{\"error_code\":0,\"data\":{\"code\":\"" + account + "\"}}";
			break;
		case 2:
			answer = paid ? "{\"error_code\":0}" : "{\"error_code\":-1}";
			break;
		default:
			answer = null;
			break;
		}
		answer(callback, answer);
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		if (intent.getIntExtra("function_code", 0) == 11) {
			answer(callback, "{\"error_code\":0,\"content\":{\"ret\":[{\"status\":" + antiAddictionStatus + "}]}}");
		}
	}

	private static void answer(final IDispatcherCallback callback, final String data) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onFinished(data);
			}
		});
	}
}
