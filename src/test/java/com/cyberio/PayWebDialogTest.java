/*
 * Robolectric tests for the 5GWan pay web dialog. pay signs alice in through the account dialog,
 * then ch.pay creates an order and opens PayWebDialog. The tests check the loaded URL and its
 * sign, the JS bridge named fee and its two pay methods, the error header, closing back to the
 * game, and how the page's JS alert, confirm and prompt dialogs answer.
 */
package com.cyberio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.*;
import android.widget.EditText;

import com.hsh.host.Host;
import com.hsh.host.PlatformServer;
import com.hsh.qjwnwsll.PSGame;
import com.hsh.qjwnwsll.R;
import com.melteren.multisdk.api.*;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.sdk._5Gwan;

import java.net.URI;
import java.net.URL;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PayWebDialogTest implements ResultListener {
	/**
	 * OBJ is the raw JSON passed as the pay object, ALI the path the payment-app flow posts to,
	 * and NO the toast for unusable change ids.
	 */
	static final String OBJ = "{\"server_name\":\"Blue\", \"role_id\":\"42\"}", ALI = "/pay/alipay_to_client_new.php",
			NO = "暂不支持该支付类型，请选择其他支付方式.";
	PSGame g;
	SDKInterface ch;
	List<String> got = new ArrayList<>();

	public void onSuccess(Bundle b) { got.add("ok"); }

	/**
	 * Only the message is kept, so failures are compared as plain text.
	 */
	public void onFailture(int code, String msg) { got.add(msg); }

	/** Signs alice in through the account dialog, then pays 6 on S12; the pay dialog. */
	private PayWebDialog pay() {
		g = Host.startGame();
		Properties p = new Properties();
		p.setProperty("usesdk", "0");
		p.setProperty("appid", "appid");
		p.setProperty("appkey", "appkey");
		ch = new _5Gwan(g, InitBean.inflactBean(g, p, "appid", "appkey"));
		PlatformServer.addAccount("alice", "pw");
		ch.login(g, this, null);
		Dialog a = ShadowDialog.getLatestDialog();
		((EditText) a.findViewById(R.id.name)).setText("alice");
		((EditText) a.findViewById(R.id.password)).setText("pw");
		a.findViewById(R.id.login).performClick();
		// remove both waits for the login success and consumes it, so any later "ok" comes from
		// pay.
		Host.idleUntil(() -> got.remove("ok"));
		ch.pay(g, "product", "S12", 6, OBJ, this);
		Host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PayWebDialog);
		return (PayWebDialog) ShadowDialog.getLatestDialog();
	}

	private static PayWebDialog.JsObj fee(PayWebDialog d) {
		return (PayWebDialog.JsObj) shadowOf(d.webView).getJavascriptInterface("fee");
	}

	/** The change id the pay page offers (what a browser loading it would see). */
	private static String changeId(PayWebDialog d) throws Exception {
		URL u = new URL(shadowOf(d.webView).getLastLoadedUrl());
		// The multi-argument URI constructor quotes characters such as the quotes, braces and
		// spaces from OBJ, which the loaded URL holds raw, so the page can be fetched.
		URL q = new URI("http", u.getAuthority(), u.getPath(), u.getQuery(), null).toURL();
		// The change id is the first argument of the page's enAli call.
		Matcher m = Pattern.compile("enAli\\('(\\w+)'").matcher(new String(q.openStream().readAllBytes(), "UTF-8"));
		assertTrue(m.find());
		return m.group(1);
	}

	/** Clicks the latest alert's button and lets its answer through. */
	private static void click(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		Host.idle();
	}

	private void installAlipay() {
		PackageInfo info = new PackageInfo();
		// Installs a package under the payment app's name so the dialog finds it.
		info.packageName = "com.alipay.android.app";
		shadowOf(g.getPackageManager()).installPackage(info);
	}

	@Test
	public void payLoadsPageWithFeeBridgeAndClosesToGame() {
		PayWebDialog d = pay();
		String t = MultiSDKUtils.getToken(g);
		assertEquals("S12", PlatformServer.last("/sdk/order/create.php").get("sid"));
		ShadowWebView w = shadowOf(d.webView);
		// For token t the sign is Md5(Md5("appkey_" + t)), and object carries OBJ unencoded.
		assertEquals(FGwan.PAYINFO + "?app_id=appid&token=" + t + "&money=6&object=" + OBJ + "&sid=S12&sign="
				+ MultiSDKUtils.Md5(MultiSDKUtils.Md5("appkey_" + t)), w.getLastLoadedUrl());
		assertTrue(w.getJavascriptInterface("fee") instanceof PayWebDialog.JsObj);
		assertFalse(d.webView.getSettings().getAllowFileAccess());
		View header = d.findViewById(R.id.header);
		assertEquals(View.GONE, header.getVisibility());
		// The header stays hidden until the page reports a load error.
		w.getWebViewClient().onReceivedError(d.webView, -2, "error", "x");
		assertEquals(View.VISIBLE, header.getVisibility());
		d.findViewById(R.id.togame).performClick();
		// Closing to the game reports success and hides the dialog; a second pay then opens a
		// fresh dialog.
		Host.idleUntil(() -> got.contains("ok"));
		assertFalse(d.isShowing());
		ch.pay(g, "product", "S12", 6, OBJ, this);
		Host.idleUntil(() -> ShadowDialog.getLatestDialog() != d);
	}

	@Test
	public void alipayPaysTheOrderOnlyWithTheService() throws Exception {
		PayWebDialog d = pay();
		String id = changeId(d);
		// Without the payment app, enAli does nothing: the dialog stays and nothing is posted to
		// ALI. Once the app is installed, the same id is posted as change_id, the unfinished-pay
		// toast appears and the dialog closes.
		fee(d).enAli(id);
		Host.idle();
		assertTrue(d.isShowing());
		assertEquals(0, PlatformServer.count(ALI));
		installAlipay();
		fee(d).enAli(id);
		Host.idleUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(d.isShowing());
		assertEquals(id, PlatformServer.last(ALI).get("change_id"));
	}

	@Test
	public void emptyChangeIdIsUnsupported() {
		PayWebDialog d = pay();
		installAlipay();
		// An empty id is refused by both methods even with the app installed; the toast reset
		// makes the second check see a new toast.
		fee(d).enAli("");
		assertEquals(NO, ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		fee(d).enUpomp("");
		assertEquals(NO, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void upompOpensUnionPayPageOnline() throws Exception {
		PayWebDialog d = pay();
		String id = changeId(d);
		fee(d).enUpomp(id);
		Intent[] i = new Intent[1];
		Host.idleUntil(() -> (i[0] = shadowOf(g).getNextStartedActivity()) != null);
		assertEquals(FGwebview.class.getName(), i[0].getComponent().getClassName());
		// The online flag makes FGwebview finish on back instead of stepping back, as the webview
		// test in FiveGwanTest shows.
		assertEquals("http://app.gamesdk.example:9000/pay/upomp_wap.php?change_id=" + id, i[0].getStringExtra("url"));
		assertTrue(i[0].getBooleanExtra("online", false));
	}

	@Test
	public void jsDialogsAnswerTheirResults() {
		PayWebDialog d = pay();
		WebChromeClient c = shadowOf(d.webView).getWebChromeClient();
		// A no-op receiver, so results are read back from each JsResult and its shadow.
		JsResult.ResultReceiver r = x -> {};
		JsResult alert = new JsResult(r), yes = new JsResult(r), no = new JsResult(r);
		JsPromptResult typed = new JsPromptResult(r), skip = new JsPromptResult(r);
		c.onJsAlert(d.webView, "u", "m", alert);
		// An alert is confirmed at once.
		assertTrue(alert.getResult());
		c.onJsConfirm(d.webView, "u", "m", yes);
		Host.idle();
		AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Host.idle();
		// The confirm dialog ignores the back key: it stays up and the result is not cancelled.
		// Its positive button confirms and its neutral button cancels.
		assertTrue(a.isShowing() && !shadowOf(yes).wasCancelled());
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(yes.getResult());
		c.onJsConfirm(d.webView, "u", "m", no);
		click(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(shadowOf(no).wasCancelled());
		// The prompt's view is an EditText; its text is returned on positive, while neutral
		// cancels.
		c.onJsPrompt(d.webView, "u", "m", "1", typed);
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("42");
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("42", typed.getStringResult());
		c.onJsPrompt(d.webView, "u", "m", "1", skip);
		click(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(shadowOf(skip).wasCancelled());
	}
}
