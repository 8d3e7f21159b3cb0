/*
 * Hides the PayWebDialog's header as each page starts loading and shows it again when a load
 * fails, so a failed page leaves the header visible.
 */
package com.cyberio.fg;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyberio.PayWebDialog;

class PayPageClient extends WebViewClient {
final PayWebDialog dialog;

PayPageClient(PayWebDialog dialog) { 
	this.dialog =dialog; 
	}

@Override
public void onPageStarted(WebView view, String url, Bitmap favicon) {
	super.onPageStarted(view, url, favicon);
	dialog.hideHeader();
}

@Override
public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	dialog.showHeader();
}
}
