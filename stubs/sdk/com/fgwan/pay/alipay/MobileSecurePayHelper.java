/*
 * Stand-in for Alipay's secure-pay helper (com.fgwan.pay.alipay): says whether the Alipay service
 * is installed and pays an order; the answer is unpaid until a test sets paid.
 */
package com.fgwan.pay.alipay;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class MobileSecurePayHelper {
	public static final String SERVICE_PACKAGE = "com.alipay.android.app";
	private static boolean paid = false;
	private final Context context;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public MobileSecurePayHelper(Context context) {
		this.context = context;
	}

	public boolean detectMobile_sp() {
		try {
			context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Pays the order text; the answer reaches handler as what, obj = the result text. */
	public void pay(String orderInfo, final Handler handler, final int what) {
		final String result = paid ? "支付成功" : "支付未完成";
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				handler.obtainMessage(what, result).sendToTarget();
			}
		});
	}
}
