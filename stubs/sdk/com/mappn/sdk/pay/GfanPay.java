/*
 * Stand-in for the Gfan (机锋) pay SDK. Its pay screen answers on the main looper: unpaid until a
 * test calls {@link #setPaid}; {@link #lastPay} is what it last showed.
 */
package com.mappn.sdk.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GfanPay {
	public interface PayCallback {
		void onSuccess(String orderId);

		void onError(int code, String message);
	}

	public static String lastPay = null;
	private static boolean paid = false;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static GfanPay getInstance(Context context) {
		return new GfanPay();
	}

	public void init() {
	}

	public void pay(final String orderId, String payName, String payDesc, int money, final PayCallback callback) {
		lastPay = payName + " " + money;
		final boolean ok = paid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (ok) {
					callback.onSuccess(orderId);
				} else {
					callback.onError(-1, "未支付");
				}
			}
		});
	}
}
