/*
 * Shows text as a short Toast on the given context.
 */
package com.cyberio.util;

import android.content.Context;
import android.widget.Toast;

public class Logger {
	public static void showMessage(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
