/*
 * Callback taking a code, platform, server id and Bundle; ActivitiesCallback implements it and
 * ignores all four.
 */
package com.cyberio;

import android.os.Bundle;

public interface LoginCallback {
	void onResult(int code, String platform, String serverId, Bundle data);
}
