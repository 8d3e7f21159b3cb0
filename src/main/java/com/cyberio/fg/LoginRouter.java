package com.cyberio.fg;

import android.os.Bundle;

import com.cyberio.ResultListener;

/** Hands a sign-in to the caller, or to the switch-account listener when another user was signed in. */
class LoginRouter implements ResultListener {
final _5Gwan fg;
private final String previousUser;
private final ResultListener listener;

LoginRouter(_5Gwan fg, String previousUser, ResultListener listener) {
	this.fg = fg;
	this.previousUser = previousUser;
	this.listener = listener;
}

@Override
public void onFinish(Bundle values) {
	if (fg.switchAccountListener != null && !"".equals(previousUser)
			&& !previousUser.equals(values.getString("username"))) {
		fg.switchAccountListener.onFinish(values);
	} else {
		listener.onFinish(values);
	}
}

@Override
public void onFailture(int code, String content) {
	listener.onFailture(code, content);
}
}
