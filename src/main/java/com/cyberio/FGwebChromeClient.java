/*
 * Chrome client for the payment web view that shows JavaScript alert, confirm and prompt as native
 * AlertDialogs; the other overrides only call the superclass. Settling the result for confirm and
 * prompt is left to the listener classes it creates, and each of them receives this client and the
 * JsResult.
 */
package com.cyberio;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

public class FGwebChromeClient extends WebChromeClient {
	@Override
	public boolean onCreateWindow(WebView view, boolean dialog,boolean userGesture, Message resultMsg) {
		return super.onCreateWindow(view, dialog, userGesture, resultMsg);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		super.onReceivedIcon(view, icon);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}

	@Override
	public void onRequestFocus(WebView view) {
		super.onRequestFocus(view);
	}

	@Override
	public void onCloseWindow(WebView window) {
		super.onCloseWindow(window);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		builder.setTitle("来自\"" + url + "\"的提示:").setMessage(message)
				.setPositiveButton("确定", null);
		builder.setOnKeyListener(new DialogKeyListener(this));
		// Not cancelable, so back cannot close it; DialogKeyListener receives its key events.
		builder.setCancelable(false);
		builder.create().show();
		result.confirm();
		return true;
	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message,JsResult result) {
		return super.onJsBeforeUnload(view, url, message, result);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,final JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		builder.setTitle("对话框")
				.setMessage(message)
				.setPositiveButton("确定",new ConfirmPositiveListener(this, result))
				.setNeutralButton("取消",new ConfirmNeutralListener(this,result));
		builder.setOnCancelListener(new ConfirmCancelListener(this, result));
		builder.setOnKeyListener(new DialogKeyListener(this));
		builder.create().show();
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,String defaultValue, JsPromptResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		builder.setTitle("对话框").setMessage(message);

		// A single-line field filled with the page's default value. PromptPositiveListener gets
		// the field so it can read the entered text.
		final EditText et = new EditText(view.getContext());
		et.setSingleLine();
		et.setText(defaultValue);

		builder.setView(et).setPositiveButton("确定",
				new PromptPositiveListener(this, result, et)).setNeutralButton(
				"取消", new ConfirmNeutralListener(this, result));
		builder.setOnKeyListener(new DialogKeyListener(this));
		builder.create().show();
		return true;
	}

}
