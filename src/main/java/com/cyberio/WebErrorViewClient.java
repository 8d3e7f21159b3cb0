/*
 * Copies each loaded page's title into FGwebview's title bar, leaving the old text when the title
 * is empty, and shows a short Chinese error page in place of any page that fails to load.
 */
package com.cyberio;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebErrorViewClient extends WebViewClient {
final FGwebview activity;

WebErrorViewClient(FGwebview activity) { 
	this.activity =activity; 
	}

@Override
public void onPageFinished(WebView view, String url) {
	super.onPageFinished(view, url);
	if (!TextUtils.isEmpty(view.getTitle())) {
		activity.titleView.setText(view.getTitle());
	}
}

@Override
public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	view.loadDataWithBaseURL(null, "页面加载失败，请稍候再试。", "text/html", "utf-8", null);
}
}
