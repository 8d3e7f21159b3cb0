/*
 * When the view gains focus, clears FLAG_ALT_FOCUSABLE_IM on the PayWebDialog's window so it works
 * with the input method; losing focus does nothing.
 */
package com.cyberio;

import android.view.View;
import android.view.WindowManager;

class WebFocusListener implements View.OnFocusChangeListener {
final PayWebDialog dialog;

WebFocusListener(PayWebDialog dialog) { 
	this.dialog =dialog; 
	}

@Override
public void onFocusChange(View v, boolean hasFocus) {
	if (hasFocus) {
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}
}
}
