/*
 * Closes the owning FGwebview activity whenever the view it is set on is clicked.
 */
package com.cyberio;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
final FGwebview activity;

CloseClickListener(FGwebview activity) { 
	this.activity =activity; 
	}

@Override
public void onClick(View v) {
	activity.finish();
}
}
