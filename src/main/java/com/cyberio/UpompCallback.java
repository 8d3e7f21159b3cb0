/*
 * For a message with what 1, opens FGwebview on the message object's text as its url, titled 银联支付,
 * with the online extra true; other what values do nothing.
 */
package com.cyberio;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class UpompCallback extends Handler {
final PayWebDialog.JsObj jsObj;

UpompCallback(PayWebDialog.JsObj jsObj) { 
	this.jsObj =jsObj; 
	}

@Override
public void handleMessage(Message msg) {
	super.handleMessage(msg);
	if (msg.what == 1) {
		Intent intent = new Intent(jsObj.context, FGwebview.class);
		intent.putExtra("url", msg.obj.toString());
		intent.putExtra("title", "银联支付");
		intent.putExtra("online", true);
		jsObj.context.startActivity(intent);
	}
}
}
