/*
 * A tab view that loads the activities page in a WebView; ActivitiesCallback reuses its URL.
 */
package com.fgw.kefu;

import android.app.Activity;

import com.fgw.kefu.widget.AbstractView;

public class ActivitiesView extends AbstractView {
	public static final String URL = "http://app.gamesdk.example:9000/sdk/activities.php";

	public ActivitiesView(Activity activity) {
		super(activity);
		showPage(URL);
	}
}
