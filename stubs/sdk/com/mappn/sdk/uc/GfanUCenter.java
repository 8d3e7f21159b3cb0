/*
 * Stand-in for the Gfan (机锋) user center SDK's sign-in. Its screen answers on the main looper as
 * its user would: the account a run or test named in {@link #account}; cancel while none is named.
 */
package com.mappn.sdk.uc;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class GfanUCenter {
	public interface LoginCallback {
		void onSuccess(String uid, String userName, String token);

		void onCancel();
	}

	public static String account = null;

	public static void login(Activity activity, final LoginCallback callback) {
		final String name = account;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (name == null) {
					callback.onCancel();
				} else {
					callback.onSuccess("uid_" + name, name, "gfan_" + name);
				}
			}
		});
	}

	public static void logout(Activity activity) {
	}
}
