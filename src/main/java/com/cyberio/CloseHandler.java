/*
 * Finishes the owning FGwebview activity on every message it handles, whatever its what or object.
 */
package com.cyberio;

import android.os.Handler;
import android.os.Message;

class CloseHandler extends Handler {
final FGwebview activity;

CloseHandler(FGwebview activity) { 
	this.activity =activity; 
	}

@Override
public void handleMessage(Message msg) {
	super.handleMessage(msg);
	activity.finish();
}
}
