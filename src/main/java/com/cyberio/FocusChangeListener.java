/*
 * When the view gains focus, clears FLAG_ALT_FOCUSABLE_IM on the activity's window so it works
 * with the input method again; losing focus changes nothing.
 */
package com.cyberio;

import android.view.View;
import android.view.WindowManager;

class FocusChangeListener implements View.OnFocusChangeListener {
final FGwebview activity;

FocusChangeListener(FGwebview activity) { 
	this.activity =activity; 
	}

@Override
public void onFocusChange(View v, boolean hasFocus) {
	if (hasFocus) {
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}
}
}
