/*
 * Reads the channel meta-data value from the app's manifest; any failure, including a manifest
 * with no meta-data at all, gives null.
 */
package com.cyberio.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {
	/** The manifest's "channel" meta-data, null when absent. */
	public static String getChannel(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("channel");
		} catch (Exception e) {
			return null;
		}
	}
}
