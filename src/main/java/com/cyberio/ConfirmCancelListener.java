/*
 * Answers the page's pending JsResult with cancel when the dialog it is set on is cancelled, so a
 * JavaScript confirm() returns false.
 */
package com.cyberio;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmCancelListener implements DialogInterface.OnCancelListener {
final FGwebChromeClient client;
private final JsResult result;

ConfirmCancelListener(FGwebChromeClient client, JsResult result) {
	this.client = client;
	this.result = result;
}

@Override
public void onCancel(DialogInterface dialog) {
	result.cancel();
}
}
