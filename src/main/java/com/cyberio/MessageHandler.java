/*
 * Ends a PayWebDialog's progress display and toasts each message's object as text; a null object
 * shows as the text null.
 */
package com.cyberio;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MessageHandler extends Handler {
final PayWebDialog dialog;

MessageHandler(PayWebDialog dialog) { 
	this.dialog =dialog; 
	}

@Override
public void handleMessage(Message msg) {
	super.handleMessage(msg);
	dialog.dismissProgress();
	Toast.makeText(dialog.context, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
}
}
