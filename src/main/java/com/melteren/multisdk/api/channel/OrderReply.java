/*
 * Parses the server's order-creation reply posted back by AppClient and turns it into exactly one
 * call: ordered with a PayBean or failed with a message, both implemented by subclasses.
 */
package com.melteren.multisdk.api.channel;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.melteren.multisdk.api.PayBean;

import org.json.JSONObject;

/**
 * 服务器创建订单的返回：成功时交出订单去渠道支付，否则交出失败原因
 */
abstract class OrderReply extends Handler {
	@Override
	public void handleMessage(Message msg) {
		// A what other than 1 covers both a non-200 status and a thrown request error in
		// AppClient.
		if (msg.what != 1) {
			failed("网络错误，请稍后重试");
			return;
		}
		try {
			JSONObject json = new JSONObject(msg.obj.toString());
			// A reply such as state 0 with message "x" ends in failed("x"); only state 1 goes on
			// to read data.
			if (json.getInt("state") != 1) {
				failed(json.getString("message"));
				return;
			}
			// data is read as text and mapped by Gson into a PayBean. A missing key, an unparsable
			// body or an exception thrown inside ordered all land in the catch below.
			ordered(new Gson().fromJson(json.getString("data"), PayBean.class));
		} catch (Exception e) {
			failed("支付失败，请稍后重试");
		}
	}

	abstract void ordered(PayBean order);

	abstract void failed(String message);
}
