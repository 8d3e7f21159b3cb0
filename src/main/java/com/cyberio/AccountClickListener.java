/*
 * Click listener for the account tab radio button; a click makes the owning dialog show tab 4.
 */
package com.cyberio;

import android.view.View;

class AccountClickListener implements View.OnClickListener{
final AccountDialog dialog;

AccountClickListener(AccountDialog dialog) { 
	this.dialog =dialog; 
	}

@Override
public void onClick(View v) {
	dialog.switchTab(4);

}
}
