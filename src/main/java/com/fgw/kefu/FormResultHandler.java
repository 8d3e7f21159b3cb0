/*
 * Finishes the account form: on what 1 closes the dialog and passes the user Bundle to the
 * listener, otherwise toasts the server's message or a network-error text when none came.
 */
package com.fgw.kefu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.util.Logger;

class FormResultHandler extends Handler {
final AccountView view;

FormResultHandler(AccountView view) { 
	this.view =view; 
	}

@Override
public void handleMessage(Message msg) {
	super.handleMessage(msg);
	if (msg.what == 1) {
		view.dialog.dismiss();
		view.listener.onFinish((Bundle) msg.obj);
	} else {
		Logger.showMessage(view.getContext(), msg.obj == null ? "网络异常，请稍候再试。" : msg.obj.toString());
	}
}
}
