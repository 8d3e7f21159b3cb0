/*
 * Closes the AccountDialog after every dispatched message, then reports failure code 205 with
 * empty content to its resultListener when one is set.
 */
package com.cyberio;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
   final AccountDialog dialog;

   DismissHandler(AccountDialog dialog) { 
	   this.dialog =dialog; 
	   }

   @Override
   public void dispatchMessage(Message msg) {
	   super.dispatchMessage(msg);
		dialog.dismiss();
		if(dialog.resultListener!=null){
			dialog.resultListener.onFailture(205, "");
		}
   }

}
