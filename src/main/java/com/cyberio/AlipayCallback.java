/*
 * Turns a message with what 1 into a MobileSecurePayHelper payment, using the message object's
 * text, the owning dialog's context and its messageHandler; other what values do nothing.
 */
package com.cyberio;

import android.os.Handler;
import android.os.Message;

import com.fgwan.pay.alipay.MobileSecurePayHelper;

class AlipayCallback extends Handler {
final PayWebDialog.JsObj jsObj;

AlipayCallback(PayWebDialog.JsObj jsObj) { 
	this.jsObj =jsObj; 
	}

@Override
public void handleMessage(Message msg) {
	super.handleMessage(msg);
	if (msg.what == 1) {
		new MobileSecurePayHelper(jsObj.dialog.context).pay(msg.obj.toString(), jsObj.dialog.messageHandler, 1);
	}
}
}
