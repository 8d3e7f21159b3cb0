/*
 * Result callback: onFinish receives a Bundle of values, onFailture a code and content text.
 */
package com.cyberio;

import android.os.Bundle;

public interface ResultListener {
	void onFinish(Bundle values);

	void onFailture(int code, String content);
}
