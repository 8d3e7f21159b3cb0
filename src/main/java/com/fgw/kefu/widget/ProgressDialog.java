/*
 * A plain android.app.ProgressDialog with no added behaviour.
 */
package com.fgw.kefu.widget;

import android.content.Context;

public class ProgressDialog extends android.app.ProgressDialog {
	public ProgressDialog(Context context) {
		super(context);
	}
}
