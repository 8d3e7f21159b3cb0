/*
 * Click listener for the service tab; it tells the dialog to show tab 3.
 */
package com.cyberio;

import android.view.View;

class ServiceClickListener implements View.OnClickListener {
final AccountDialog dialog;

ServiceClickListener(AccountDialog dialog) { 
	this.dialog =dialog; 
	}

@Override
public void onClick(View v) {
	dialog.switchTab(3);
}
}
