/*
 * Receives the outcome of AccountView.requestLogin for LoginGateClickListener. what 1 reports
 * success to the dialog's LoginCallback, what -1 shows a network error message, and other values
 * are ignored.
 */
package com.cyberio;

import android.os.Handler;
import android.os.Message;

import com.cyberio.util.Logger;

class LoginResultHandler extends Handler{
final LoginGateClickListener listener;

LoginResultHandler(LoginGateClickListener listener) { 
	this.listener =listener; 
}
@Override
public void handleMessage(Message msg) {
	super.handleMessage(msg);
	switch (msg.what) {
	case 1:
		// An exception thrown by the callback is shown as the same network error message.
		try {
			listener.dialog.callback.onResult(0, "5gwan", "S1", null);
		} catch (Exception e) {
			Logger.showMessage(listener.dialog.context, "网络异常，请稍候再试。");
			return;
		}
		break;
	case -1:
		Logger.showMessage(listener.dialog.context, "网络异常，请稍候再试。");
		break;
	}
}
}
