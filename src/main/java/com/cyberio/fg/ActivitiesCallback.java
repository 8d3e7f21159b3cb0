/*
 * Whatever result it is given, opens FGwebview on the ActivitiesView page, offline, with the
 * stored fgAppid and the signed-in user as query parameters.
 */
package com.cyberio.fg;

import android.content.Intent;
import android.os.Bundle;

import com.cyberio.FGwebview;
import com.cyberio.LoginCallback;
import com.cyberio.SdkUtils;
import com.fgw.kefu.ActivitiesView;
import com.melteren.multisdk.api.MultiSDKUtils;

class ActivitiesCallback implements LoginCallback {
final _5Gwan fg;

ActivitiesCallback(_5Gwan fg) { 
	this.fg =fg; 
	}

@Override
public void onResult(int code, String platform, String serverId, Bundle data) {
	Intent intent = new Intent(fg.context, FGwebview.class);
	// getLoginUser gives an empty string when nobody is signed in, so the URL then ends in
	// username= with no value.
	intent.putExtra("url", ActivitiesView.URL + "?app_id=" + MultiSDKUtils.getFgAppid(fg.context)
			+ "&username=" + SdkUtils.getLoginUser(fg.context));
	intent.putExtra("title", "活动");
	intent.putExtra("online", false);
	fg.context.startActivity(intent);
}
}
