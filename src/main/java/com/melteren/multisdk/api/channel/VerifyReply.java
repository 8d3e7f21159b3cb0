/*
 * Turns the server's login check reply into one listener call. On success it stores the token and
 * username through MultiSDKUtils and passes token, userid and username in a Bundle; every failure
 * uses code 203.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.melteren.multisdk.api.MultiSDKUtils;
import com.melteren.multisdk.api.ResultListener;

import org.json.JSONObject;

/**
 * 渠道登录后服务器校验的返回：成功时保存 token 与用户名并回调用户信息
 */
class VerifyReply {
	/**
	 * Used by both login handlers after they clear loginBusy; msg follows AppClient's convention
	 * of what 1 with the body in obj.
	 */
	static void deliver(Context context, Message msg, ResultListener listener) {
		if (msg.what != 1) {
			listener.onFailture(203, "网络错误，请稍后重试");
			return;
		}
		try {
			JSONObject json = new JSONObject(msg.obj.toString());
			// Any state other than 1 passes the server's own message through; a missing message
			// key falls to the catch instead.
			if (json.getInt("state") != 1) {
				listener.onFailture(203, json.getString("message"));
				return;
			}
			JSONObject data = json.getJSONObject("data");
			// Stored before onSuccess runs, so a listener can already read the new token through
			// MultiSDKUtils.getToken, as the tests do.
			MultiSDKUtils.setToken(context, data.getString("token"));
			MultiSDKUtils.setUsername(context, data.getString("username"));
			Bundle bundle = new Bundle();
			bundle.putString("token", data.getString("token"));
			bundle.putString("userid", data.getString("userid"));
			bundle.putString("username", data.getString("username"));
			listener.onSuccess(bundle);
		} catch (Exception e) {
			listener.onFailture(203, "登录失败，请稍后重试");
		}
	}
}
