package com.fgw.kefu.widget;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/** A tab's view in the account dialog. */
public abstract class AbstractView extends FrameLayout {
	protected final Activity activity;

	public AbstractView(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	/** Fills the view with a WebView on the given page. */
	protected void showPage(String url) {
		WebView webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		addView(webView);
		webView.loadUrl(url);
	}
}
