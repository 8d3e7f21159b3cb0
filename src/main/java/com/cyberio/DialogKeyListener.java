/*
 * Returns true only for the back key, which consumes it so back cannot dismiss the dialog; other
 * keys take their normal course.
 */
package com.cyberio;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
final FGwebChromeClient client;

DialogKeyListener(FGwebChromeClient client) { 
	this.client =client; 
	}

@Override
public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	return keyCode == KeyEvent.KEYCODE_BACK;
}
}
