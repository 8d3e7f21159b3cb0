/*
 * Handles a tap on the activities tab without switching to it. It re-checks the radio button of
 * the current tab, then either requests a login or, when a user is stored, reports result 0
 * straight to the dialog's LoginCallback.
 */
package com.cyberio;

import android.view.View;

import com.fgw.kefu.AccountView;

class LoginGateClickListener implements View.OnClickListener {
final AccountDialog dialog;

LoginGateClickListener(AccountDialog dialog) { 
	this.dialog =dialog; 
}

@Override
public void onClick(View v) {	
	// Tab 2 is never shown, so the check moves back to the current tab; a tab number other than 1,
	// 3 or 4 leaves no button checked.
	dialog.activitiesTab.setChecked(false);
	switch (dialog.viewStrategy.getCurrentTab()) {
	case 1:
		dialog.hotGameTab.setChecked(true);
		break;
	case 3:
		dialog.serviceTab.setChecked(true);
		break;
	case 4:
		dialog.accountTab.setChecked(true);
		break;
	}
	
	
	// A null or empty login user starts a login, and LoginResultHandler later reports the outcome.
	if (SdkUtils.getLoginUser(dialog.context)==null
			|| "".equals(SdkUtils.getLoginUser(dialog.context))) {
		AccountView.requestLogin(dialog.context, new LoginResultHandler(this));
		return;
	}else{
		dialog.callback.onResult(0, "5gwan", "S1", null);
	}
}
}
