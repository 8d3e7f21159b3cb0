/*
 * A tab view that shows the hot games page in a WebView.
 */
package com.fgw.kefu;

import android.app.Activity;

import com.fgw.kefu.widget.AbstractView;

public class HotGameView extends AbstractView {
	public HotGameView(Activity activity) {
		super(activity);
		showPage("http://app.gamesdk.example:9000/sdk/hotgame.php");
	}
}
