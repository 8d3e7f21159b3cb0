/*
 * Asks the owning PayWebDialog to close, through requestClose, on any click.
 */
package com.cyberio;

import android.view.View;

class ToGameClickListener implements View.OnClickListener {
final PayWebDialog dialog;

ToGameClickListener(PayWebDialog dialog) { 
	this.dialog =dialog; 
	}

@Override
public void onClick(View v) {
	dialog.requestClose();
}
}
