/*
 * A tab view that shows the service page in a WebView.
 */
package com.fgw.kefu;

import android.app.Activity;

import com.fgw.kefu.widget.AbstractView;

public class ServiceView extends AbstractView {
	public ServiceView(Activity activity) {
		super(activity);
		showPage("http://app.gamesdk.example:9000/sdk/service.php");
	}
}
