/*
 * Turns the HTTP reply sent by AccountView.verify into a message for the target: what 1 with a
 * Bundle of token, userid and username, or what -1. All three fields are read before anything is
 * stored, so a reply missing one stores nothing.
 */
package com.fgw.kefu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.SdkUtils;
import com.melteren.multisdk.api.MultiSDKUtils;
import com.melteren.multisdk.utils.ZipString;

import org.json.JSONObject;

/** Reads the platform's verify reply: records the signed-in user and keeps name, password and token. */
class VerifyHandler extends Handler {
private final Context context;
private final String name;
private final String password;
private final Handler target;

VerifyHandler(Context context, String name, String password, Handler target) {
	this.context = context;
	this.name = name;
	this.password = password;
	this.target = target;
}

@Override
public void handleMessage(Message msg) {
	super.handleMessage(msg);
	// Any what other than 1 from the HTTP layer becomes -1 with no object, which FormResultHandler
	// shows as its network-error text.
	if (msg.what != 1) {
		target.sendEmptyMessage(-1);
		return;
	}
	try {
		JSONObject json = new JSONObject(msg.obj.toString());
		if (json.getInt("state") != 1) {
			target.obtainMessage(-1, json.getString("message")).sendToTarget();
			return;
		}
		JSONObject data = json.getJSONObject("data");
		Bundle bundle = new Bundle();
		bundle.putString("token", data.getString("token"));
		bundle.putString("userid", data.getString("userid"));
		bundle.putString("username", data.getString("username"));
		SdkUtils.setLoginUser(context, data.getString("username"));
		MultiSDKUtils.setUsername(context, name);
		MultiSDKUtils.setToken(context, data.getString("token"));
		// Kept in ZipString form, which AccountView.requestLogin turns back before signing in
		// again.
		MultiSDKUtils.setPassword(context, ZipString.json2ZipString(password));
		target.obtainMessage(1, bundle).sendToTarget();
	} catch (Exception e) {
		target.sendEmptyMessage(-1);
	}
}
}
