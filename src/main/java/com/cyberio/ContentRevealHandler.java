/*
 * Reveals the dialog's hidden content. On any message, if contentLayout is still GONE, it is made
 * visible, the background alpha drops from 255 to 130, and the parent touch listener is removed so
 * later touches post nothing. Once the content is visible, further messages do nothing.
 */
package com.cyberio;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ContentRevealHandler extends Handler {
final AccountDialog dialog;

ContentRevealHandler(AccountDialog dialog) { 
	this.dialog =dialog; 
}

@Override
public void handleMessage(Message msg) {
	super.handleMessage(msg);
	if (dialog.contentLayout.getVisibility() == View.GONE) {
		dialog.contentLayout.setVisibility(View.VISIBLE);
		dialog.parentLayout.getBackground().setAlpha(130);
		dialog.parentLayout.setOnTouchListener(null);
	}
}
}
