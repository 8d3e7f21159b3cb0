/*
 * On click, trims the name but not the password, toasts a prompt when either is empty, and
 * otherwise verifies them with the result going to a FormResultHandler.
 */
package com.fgw.kefu;

import android.view.View;

import com.cyberio.util.Logger;

class LoginClickListener implements View.OnClickListener {
final AccountView view;

LoginClickListener(AccountView view) { 
	this.view =view; 
	}

@Override
public void onClick(View v) {
	String name = view.nameView.getText().toString().trim();
	String password = view.passwordView.getText().toString();
	if ("".equals(name) || "".equals(password)) {
		Logger.showMessage(view.getContext(), "请输入账号和密码。");
		return;
	}
	AccountView.verify(view.getContext(), name, password, new FormResultHandler(view));
}
}
