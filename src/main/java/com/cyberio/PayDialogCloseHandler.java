/*
 * Closes a PayWebDialog on this handler's thread. It dismisses the dialog if it is showing, then
 * stops any page load; an exception in either step is ignored.
 */
package com.cyberio;

import android.os.Handler;
import android.os.Message;

class PayDialogCloseHandler extends Handler {
   final PayWebDialog dialog;

   PayDialogCloseHandler(PayWebDialog dialog) { 
	   this.dialog =dialog; 
	   }

   @Override
   public void handleMessage(Message msg) {
       super.handleMessage(msg);
       try {
           if (dialog.isShowing()) {
        	   dialog.dismiss();
           }
           if (dialog.webView != null) {
        	   dialog.webView.stopLoading();
           }
       } catch (Exception e) {
       }
   }

}
