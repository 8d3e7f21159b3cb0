/*
 * Confirms the page's pending JsResult when the button it is set on is pressed, so a JavaScript
 * confirm() returns true.
 */
package com.cyberio;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmPositiveListener implements DialogInterface.OnClickListener {
final FGwebChromeClient client;
private final JsResult result;

ConfirmPositiveListener(FGwebChromeClient client, JsResult result) {
	this.client = client;
	this.result = result;
}

@Override
public void onClick(DialogInterface dialog, int which) {
	result.confirm();
}
}
