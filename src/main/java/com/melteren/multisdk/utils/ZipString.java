package com.melteren.multisdk.utils;

/**
 * Wraps config values, tokens and logged text. The project hides these strings from a reader; this
 * build keeps no codec for them, so both directions hand the text on unchanged.
 */
public class ZipString {
	public static String zipString2Json(String text) {
		return text;
	}

	public static String json2ZipString(String text) {
		return text;
	}
}
