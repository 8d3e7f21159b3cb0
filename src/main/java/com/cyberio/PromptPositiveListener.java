/*
 * Answers a web page's JavaScript prompt() with the EditText's current text when the button it is
 * set on is pressed; an empty field gives the page an empty string.
 */
package com.cyberio;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class PromptPositiveListener implements DialogInterface.OnClickListener {
final FGwebChromeClient client;
private final JsPromptResult result;
private final EditText et;

PromptPositiveListener(FGwebChromeClient client, JsPromptResult result, EditText et) {
	this.client = client;
	this.result = result;
	this.et = et;
}

@Override
public void onClick(DialogInterface dialog, int which) {
	result.confirm(et.getText().toString());
}
}
