/*
 * A touch on the dialog background while the content is GONE posts an immediate reveal message, so
 * the user need not wait for the delay. Returns false, leaving the touch unconsumed.
 */
package com.cyberio;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class ParentTouchListener implements View.OnTouchListener {
final AccountDialog dialog;
private final Handler handler;

ParentTouchListener(AccountDialog dialog, Handler handler) {
	this.dialog = dialog;
	this.handler = handler;
}

@Override
public boolean onTouch(View v, MotionEvent event) {
	if (dialog.contentLayout.getVisibility() == View.GONE) {
		handler.sendEmptyMessage(0);		
	}
	return false;
}
}
