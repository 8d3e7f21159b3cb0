package com.cyberio;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler extends Handler {
   final AccountDialog dialog;

   TimeoutHandler(AccountDialog dialog) { 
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
