/*
 * Dialog that loads a payment page in a WebView and exposes a JsObj to its scripts under the name
 * fee. setWebViewClient must be called before the dialog is created, because onCreate installs
 * whatever client is stored at that point. Closing goes through requestClose, which posts to
 * PayDialogCloseHandler so that dismissal and stopping the load run on that handler's thread.
 * JsObj methods check the id sent by the page and post it to a server endpoint, and the replies go
 * to AlipayCallback or UpompCallback.
 */
package com.cyberio;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fgwan.pay.alipay.MobileSecurePayHelper;
import com.melteren.multisdk.http.AppClient;

public class PayWebDialog extends Dialog {
	Context context;
	WebView webView;
	private String url;
	private ProgressDialog progressDialog;
	

	private RelativeLayout headerLayout;
	private Button toGameButton;

	private WebViewClient webViewClient;

	public PayWebDialog(Context context, int theme, String url) {
		super(context, theme);
		this.context = context;
		this.url = url;		
	}



	/**
	 * JsObj calls this from the JavaScript bridge instead of dismissing directly. The close
	 * happens when closeHandler processes message 0 on its own looper.
	 */
	public void requestClose() {
		closeHandler.sendEmptyMessage(0);
	}

	/**
	 * This field initializer runs during construction, so the handler is bound to the looper of
	 * the thread that builds the dialog.
	 */
	private Handler closeHandler = new PayDialogCloseHandler(this);
	

	/**
	 * Takes effect only if called before onCreate; a later call is not applied to the web view.
	 */
	public void setWebViewClient(WebViewClient webViewClient) {
		this.webViewClient = webViewClient;
	}

	/**
	 * showHeader and hideHeader need onCreate to have run, because headerLayout is assigned there.
	 */
	public void showHeader() {
		headerLayout.setVisibility(View.VISIBLE);
	}

	public void hideHeader() {
		headerLayout.setVisibility(View.GONE);
	}

	Handler messageHandler = new  MessageHandler(this);
	 
	 /**
	  * Hides the progress dialog only when one exists and is showing; failures are printed and
	  * otherwise ignored.
	  */
	 void dismissProgress() {
			try {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	             
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getContext().setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		this.setContentView(SdkUtils.getResourceId("paydialog", "layout",context.getPackageName(), context));

		headerLayout = (RelativeLayout) findViewById(SdkUtils.getResourceId("header", "id",context.getPackageName(), context));
		// The header starts hidden; showHeader and hideHeader toggle it later.
		headerLayout.setVisibility(View.GONE);
		toGameButton = (Button) findViewById(SdkUtils.getResourceId("togame", "id",context.getPackageName(), context));
		toGameButton.setOnClickListener(new ToGameClickListener(this));
        
		
		webView = (WebView) findViewById(SdkUtils.getResourceId("webView", "id",context.getPackageName(), context));
		webView.setBackgroundColor(Color.WHITE);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVisibility(View.VISIBLE);

		WebSettings settings = webView.getSettings();
		settings.setSavePassword(true);
		webView.setWebChromeClient(new FGwebChromeClient());
		
		// A null stored client leaves the WebView with its default behavior.
		webView.setWebViewClient(webViewClient);

		webView.setOnFocusChangeListener(new WebFocusListener(this));
		settings = webView.getSettings();
		// File access is off here, unlike in FGwebview. JavaScript is on for the payment page and
		// the fee bridge.
		settings.setAllowFileAccess(false);
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(false);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.requestFocus();

		webView.loadUrl(url);
		webView.addJavascriptInterface(new JsObj(this,context), "fee");

	}
		 
	 @Override  
	    public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    	// Returns false for every key, so key events, back included, go on to default Dialog
	    	// handling.
	    	if(keyCode == KeyEvent.KEYCODE_BACK){
	    		event.getRepeatCount();
	    	}
	        return false;  
	    }  
	 

	public static class JsObj {
		final PayWebDialog dialog;
		 Context context;

		public JsObj(PayWebDialog dialog, Context context) {		
			this.dialog = dialog;
			this.context = context;
		}
		public JsObj(PayWebDialog dialog, Context context,
				boolean b) {
			this.dialog = dialog;
			this.context = context;
		}
		 //调起alipay
		 @JavascriptInterface
		 public void enAli(String changeid){
				// Nothing happens unless detectMobile_sp reports true. In that case a null or
				// empty id shows a toast, and any other id closes the dialog before the request is
				// posted.
				MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(dialog.context);
					//检测安全支付服务
				  if(mspHelper.detectMobile_sp()){
					  if (changeid == null || "".equals(changeid)){
							Toast.makeText(dialog.context, "暂不支持该支付类型，请选择其他支付方式.", Toast.LENGTH_SHORT).show();
							return;
						}
				  					  
					  dialog.requestClose();
					  // The change id goes into the query string, and AlipayCallback handles the
					  // server reply.
					  String url = "http://app.gamesdk.example:9000/pay/alipay_to_client_new.php?change_id="+changeid;	
					  AppClient.post(url, null, new AlipayCallback(this));
				  }
	        }
		 //调起银联
				  @JavascriptInterface
				  public void enUpomp(String changeid){
					  // Unlike enAli, no detection check runs here, and the dialog stays open
					  // while the request is posted to the upomp endpoint.
					  if (changeid == null || "".equals(changeid)){
							Toast.makeText(dialog.context, "暂不支持该支付类型，请选择其他支付方式.", Toast.LENGTH_SHORT).show();
							return;
						}
				  					  
					  String url = "http://app.gamesdk.example:9000/pay/upomp_wap_commit.php?change_id="+changeid;	
					  AppClient.post(url, null,new UpompCallback(this));
				  }
	}
}
