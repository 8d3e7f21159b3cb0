/*
 * Click listener for the hot game tab; it tells the dialog to show tab 1.
 */
package com.cyberio;

import android.view.View;

class HotGameClickListener implements View.OnClickListener {
final AccountDialog dialog;

HotGameClickListener(AccountDialog dialog) { 
	this.dialog =dialog; 
}

@Override
public void onClick(View v) {
	dialog.switchTab(1);
}
}
