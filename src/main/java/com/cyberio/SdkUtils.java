/*
 * Resolves resource ids by name and stores the signed-in user under loginUser in the private fgsdk
 * preferences.
 */
package com.cyberio;

import android.content.Context;

public class SdkUtils {
	private static final String PREFS = "fgsdk";

	public static int getResourceId(String name, String type, String packageName, Context context) {
		// Returns 0 when no resource has that name, type and package.
		return context.getResources().getIdentifier(name, type, packageName);
	}

	/** The user signed in to 5GWan, "" when none. */
	public static String getLoginUser(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("loginUser", "");
	}

	public static void setLoginUser(Context context, String user) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("loginUser", user).commit();
	}
}
