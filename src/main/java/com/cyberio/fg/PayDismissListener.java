/*
 * Reports finish with an empty Bundle whenever the dialog it is set on is dismissed, so the caller
 * learns only that it closed.
 */
package com.cyberio.fg;

import android.content.DialogInterface;
import android.os.Bundle;

import com.cyberio.ResultListener;

class PayDismissListener implements DialogInterface.OnDismissListener {
final ResultListener listener;

PayDismissListener(ResultListener listener) { 
	this.listener =listener; 
	}

@Override
public void onDismiss(DialogInterface dialog) {
	listener.onFinish(new Bundle());
}
}
