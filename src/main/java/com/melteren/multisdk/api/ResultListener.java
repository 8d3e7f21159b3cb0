/*
 * Used by Exit360 and the Anzhi callbacks: a Bundle on success, a code and text on failure.
 */
package com.melteren.multisdk.api;

import android.os.Bundle;

/**
 * 渠道操作结果回调
 */
public interface ResultListener {
	public void onSuccess(Bundle bundle);

	public void onFailture(int code, String msg);
}
