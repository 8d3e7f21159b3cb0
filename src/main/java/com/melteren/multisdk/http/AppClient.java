/*
 * Sends a URL-encoded form by POST on a new thread and reports back through the given Handler with
 * one Message per call. An HTTP 200 gives what 1 with the UTF-8 body in obj; anything else gives
 * what -1. The order and login reply handlers rely on this convention.
 */
package com.melteren.multisdk.http;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 表单 POST：在工作线程中请求，返回内容以 what 1、obj 交给 handler，失败为 what -1
 */
public class AppClient {
	public static void post(final String url, final RequestParams params, final Handler handler) {
		new Thread() {
			@Override
			public void run() {
				// Obtaining the message with what -1 first makes every path that misses the
				// success lines, a non-200 status included, report failure.
				Message msg = handler.obtainMessage(-1);
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// Connect and read each time out after 15 seconds, which surfaces as an
					// exception and so as what -1.
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					// A null params sends an empty body.
					out.write((params == null ? "" : params.toString()).getBytes("UTF-8"));
					out.close();
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream in = conn.getInputStream();
						ByteArrayOutputStream body = new ByteArrayOutputStream();
						byte[] buffer = new byte[1024];
						int count;
						// Reads the whole body in 1 KB chunks before decoding, so multibyte
						// characters split across chunks stay intact.
						while ((count = in.read(buffer)) != -1) {
							body.write(buffer, 0, count);
						}
						in.close();
						msg.what = 1;
						msg.obj = body.toString("UTF-8");
					}
					conn.disconnect();
				} catch (Exception e) {
					msg.what = -1;
				}
				// sendMessage queues onto the handler's Looper, so the reply is handled on that
				// thread, not on this worker thread.
				handler.sendMessage(msg);
			}
		}.start();
	}
}
