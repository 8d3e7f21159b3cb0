/*
 * Holds form fields in insertion order and renders them as an application/x-www-form-urlencoded
 * body for AppClient.
 */
package com.melteren.multisdk.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按加入顺序保存的请求参数，toString 为表单内容
 */
public class RequestParams {
	private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		// A null value is stored as empty, so it renders as "key="; putting an existing key again
		// replaces its value but keeps its first position.
		params.put(key, value == null ? "" : value);
	}

	@Override
	public String toString() {
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				// For example "a" with "x y", then "b" with null, gives a=x+y&b=, since URLEncoder
				// turns spaces into plus signs.
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this only converts the checked exception.
			throw new IllegalStateException(e);
		}
		return body.toString();
	}
}
