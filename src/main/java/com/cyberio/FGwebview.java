/*
 * Full-screen Activity that loads a URL into a WebView with a title bar and a close button, driven
 * by the intent extras online, url and title. Back steps through web history only when online is
 * false. Otherwise, or when there is no history, back posts to CloseHandler after 800 ms.
 * Downloads, page errors and focus changes go to listener classes built with this Activity.
 */
package com.cyberio;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FGwebview extends Activity {
	WebView webView;
	private boolean online;
	private RelativeLayout headerLayout;
	private Button toGameButton;
	TextView titleView;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras must not be null, so the launching intent has to carry extras. online reads
		// false when the extra is absent.
		Bundle extras = getIntent().getExtras();
		online=extras.getBoolean("online");
		String url=extras.getString("url");
		String title=extras.getString("title");

		setContentView(SdkUtils.getResourceId("fg_web_dialog", "layout", getPackageName(), this)); 
		// The window resizes for the keyboard, and the keyboard stays hidden when the screen
		// opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		headerLayout = (RelativeLayout) findViewById(SdkUtils.getResourceId("header", "id", getPackageName(), this));
		titleView = (TextView) findViewById(SdkUtils.getResourceId("title", "id", getPackageName(), this));
		toGameButton = (Button) findViewById(SdkUtils.getResourceId("togame", "id", getPackageName(), this));
		toGameButton.setOnClickListener(new CloseClickListener(this));
		titleView.setText(title);
		webView = (WebView) findViewById(SdkUtils.getResourceId("webView", "id", getPackageName(), this));
		webView.setBackgroundColor(Color.WHITE);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVisibility(View.VISIBLE);

		WebSettings settings = webView.getSettings();
		settings.setSavePassword(true);
		// Uses the stock WebChromeClient, so JavaScript dialogs here get default handling rather
		// than FGwebChromeClient.
		webView.setWebChromeClient(new WebChromeClient());
		webView.setDownloadListener(new FileDownloadListener(this));
		webView.setWebViewClient(new WebErrorViewClient(this));
		webView.setOnFocusChangeListener(new FocusChangeListener(this));

		// File access and JavaScript are enabled for the page loaded below.
		settings = webView.getSettings();
		settings.setAllowFileAccess(true);
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(false);

		// Focus is requested before loading so the web view takes keyboard input.
		webView.requestFocus();
		webView.loadUrl(url);
	}
	 @Override  
	    public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    	// Every key returns true, so no key reaches default Activity handling; only back does
	    	// anything.
	    	if(keyCode == KeyEvent.KEYCODE_BACK){
	    		if(webView.canGoBack()  && !online){
	    			webView.goBack();
	    		}else{
	    			closeHandler.sendEmptyMessageDelayed(0,800);
	    		}
	    	}
	        return true;  
	    } 
	/**
	 * Built along with the Activity; it handles the delayed message that back sends.
	 */
	Handler closeHandler = new CloseHandler(this);
}
