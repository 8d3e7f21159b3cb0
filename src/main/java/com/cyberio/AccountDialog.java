/*
 * Hosts a tabbed dialog whose content panel is kept behind an opaque background until a delayed
 * message or a touch reveals it. onCreate sets the layout by resource name, then
 * startDelayedReveal arms the reveal and initTabs builds the tab strip, so both depend on the
 * layout being set first. Tabs are numbered 1 to 4. switchTab gives ViewStrategy a newly built
 * view only while that tab has none, and the listener classes call switchTab or read the
 * package-visible tab fields. A back key press posts a message to DismissHandler 800 ms later.
 */
package com.cyberio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fgw.kefu.AccountView;
import com.fgw.kefu.ActivitiesView;
import com.fgw.kefu.HotGameView;
import com.fgw.kefu.ServiceView;
import com.fgw.kefu.widget.AbstractView;
import com.fgw.kefu.widget.ProgressDialog;
import com.fgw.kefu.widget.ViewStrategy;
import com.cyberio.util.AppUtils;

public class AccountDialog extends Dialog {
	View parentLayout;
	View contentLayout;
	Context context;

	private TextView sdkVersionView;
	private ProgressDialog progressDialog;
	ResultListener resultListener;
	LoginCallback callback;

	/**
	 * The progress dialog is built here and is not cancelable. The stored context is later cast to
	 * Activity when tab views are made, so it has to be an Activity.
	 */
	public AccountDialog(Context context, ResultListener resultListener,LoginCallback callback) {
		super(context);
		this.context = context;
		this.resultListener = resultListener;
		this.callback =callback;
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		
	}

	/**
	 * Finds both layouts by resource name and makes the background fully opaque. It then arms two
	 * reveal paths that share one ContentRevealHandler: a touch on the parent, or a message posted
	 * after the delay.
	 */
	private void startDelayedReveal() {

		parentLayout = findViewById(SdkUtils.getResourceId("parentLayout", "id",context.getPackageName(), context));		
		contentLayout = findViewById(SdkUtils.getResourceId("contentLayout", "id",context.getPackageName(), context));
		parentLayout.getBackground().setAlpha(255);
		 
		AppUtils.getChannel(context);
		final Handler handler = new ContentRevealHandler(this);
		parentLayout.setOnTouchListener(new ParentTouchListener(this, handler));

		// The delay defaults to 100 ms and can be overridden by the SHOWLOGIN_DELAY manifest
		// meta-data entry. A missing entry, a missing metaData bundle or a value that is not a
		// long throws into the empty catch, which keeps 100.
		long delay = 100;
		try {
			delay = Long.parseLong(context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA).metaData.get(
					"SHOWLOGIN_DELAY").toString());
		} catch (Exception e) {
		}

		// ContentRevealHandler does not look at what; any message reveals the content while it is
		// GONE.
		Message msg = new Message();
		msg.what = 0;
		handler.sendMessageDelayed(msg, delay);
		
	}

	RadioButton hotGameTab;
	RadioButton activitiesTab;
	RadioButton serviceTab;
	RadioButton accountTab;
	ViewStrategy viewStrategy;

	/**
	 * Returns null when ViewStrategy already holds a view for the tab, so switchToTab then
	 * receives null. For example, a second visit to tab 4 after initTabs passes null. Otherwise it
	 * builds a new view, and unknown tab numbers fall back to the tab 1 view.
	 */
	private AbstractView createTabView(final int tab) {
		AbstractView view = null;
		if (viewStrategy.getTabViewCount(tab) > 0) {
			return view;
		}
		switch (tab) {
		case 1:
			view = new HotGameView((Activity) context);
			break;
		case 2:
			view = new ActivitiesView((Activity) context);
			break;
		case 3:
			view = new ServiceView((Activity) context);
			break;
		case 4:
			view = new AccountView((Activity) context,
					AccountDialog.this, resultListener);
			break;
		default:
			view = new HotGameView((Activity) context);
			break;
		}
		return view;
	}

	/**
	 * Needs setContentView to have run first. Tabs 1, 3 and 4 are registered with ViewStrategy.
	 * Tab 2 is not registered, and its button goes through LoginGateClickListener instead of
	 * switchTab. The method ends by opening the account tab.
	 */
	private void initTabs() {
		sdkVersionView = (TextView) findViewById(SdkUtils.getResourceId("sdkVersion",
				"id", context.getPackageName(), context));
		sdkVersionView.setText("1.14_2");

		hotGameTab = (RadioButton) findViewById(SdkUtils.getResourceId("hotGame", "id",context.getPackageName(), context));
		activitiesTab = (RadioButton) findViewById(SdkUtils.getResourceId("activities",
				"id", context.getPackageName(), context));
		serviceTab = (RadioButton) findViewById(SdkUtils.getResourceId("service", "id",context.getPackageName(), context));
		accountTab = (RadioButton) findViewById(SdkUtils.getResourceId("account", "id",context.getPackageName(), context));

		viewStrategy = new ViewStrategy(context, (FrameLayout) findViewById(SdkUtils.getResourceId(
				"content", "id", context.getPackageName(), context)));
		viewStrategy.addTab(1);
		viewStrategy.addTab(3);
		viewStrategy.addTab(4);

		hotGameTab.setOnClickListener(new HotGameClickListener(this));
		activitiesTab.setOnClickListener(new LoginGateClickListener(
				this));
		serviceTab.setOnClickListener(new ServiceClickListener(this));
		accountTab.setOnClickListener(new AccountClickListener(this));
		switchTab(4);

	}

	/**
	 * Always goes through createTabView, so a tab gets a new view only while ViewStrategy reports
	 * none for it. The last argument to switchToTab is false on every call.
	 */
	public void switchTab(int tab) {
		viewStrategy.switchToTab(tab, createTabView(tab), false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView on this window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getContext().setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		this.setContentView(SdkUtils.getResourceId("kefu_account", "layout",context.getPackageName(), context));

		// Order matters here: both calls look up views in the layout set just above.
		startDelayedReveal();
		initTabs();
	}
	
	private Handler dismissHandler = new DismissHandler(this);
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    	// Back posts a delayed message to dismissHandler and is reported as handled. Any other
	    	// key returns false, so it is left to default handling.
	    	if(keyCode == KeyEvent.KEYCODE_BACK){ 
	    		dismissHandler.sendEmptyMessageDelayed(0,800); 
	    	}
	        return keyCode == KeyEvent.KEYCODE_BACK;  
	    }  
}
