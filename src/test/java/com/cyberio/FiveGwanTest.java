/*
 * Robolectric tests for the 5GWan channel's own account dialog and its web page activity. Each
 * test starts the game through Host, builds the channel with usesdk 0 and registers accounts with
 * PlatformServer. The posts it records per path, a count and the last form, are checked beside the
 * dialog's state. The test object is its own ResultListener and collects every callback into got
 * as text, so order and content can be asserted.
 */
package com.cyberio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.EditText;

import com.hsh.host.Host;
import com.hsh.host.PlatformServer;
import com.hsh.qjwnwsll.PSGame;
import com.hsh.qjwnwsll.R;
import com.melteren.multisdk.api.*;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.sdk._5Gwan;

import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class FiveGwanTest implements ResultListener {
	/**
	 * V is the verify path that sign-ins post to, NET the toast shown when the activities tab is
	 * used before sign-in, and ACT the activities page address.
	 */
	static final String V = "/sdk/user/verify.php", NET = "网络异常，请稍候再试。",
			ACT = "http://app.gamesdk.example:9000/sdk/activities.php";
	PSGame g;
	SDKInterface ch;
	List<String> got = new ArrayList<>();
	Intent started;

	/**
	 * Encodes a success as username/userid/token, which the signIn test checks with a regex.
	 */
	public void onSuccess(Bundle b) { got.add(b.getString("username") + "/" + b.getString("userid") + "/" + b.getString("token")); }

	/**
	 * A failure becomes its code followed by its message; backKey expects exactly "205".
	 */
	public void onFailture(int code, String msg) { got.add(code + msg); }

	/** The 5GWan channel (usesdk=0) with account alice/pw; its login opens the account dialog. */
	private AccountDialog open() {
		g = Host.startGame();
		Properties p = new Properties();
		p.setProperty("usesdk", "0");
		ch = new _5Gwan(g, InitBean.inflactBean(g, p, "appid", "appkey"));
		PlatformServer.addAccount("alice", "pw");
		return login();
	}

	private AccountDialog login() {
		// The dialog is taken as the latest one shown, so this must run right after login opens
		// it.
		ch.login(g, this, null);
		return (AccountDialog) ShadowDialog.getLatestDialog();
	}

	private static void signIn(Dialog d, String name, String pw) {
		((EditText) d.findViewById(R.id.name)).setText(name);
		((EditText) d.findViewById(R.id.password)).setText(pw);
		d.findViewById(R.id.login).performClick();
	}

	/** What the dialog's content shows: the page of each visible web tab, "form" for the account form. */
	private static String shown(AccountDialog d) {
		// Each child of the content area wraps one page whose first child is either a WebView or
		// the form. Hidden pages add nothing, so one visible page gives one URL or the word form.
		ViewGroup c = d.findViewById(R.id.content);
		String s = "";
		for (int i = 0; i < c.getChildCount(); i++) {
			View v = ((ViewGroup) c.getChildAt(i)).getChildAt(0);
			if (c.getChildAt(i).getVisibility() == View.VISIBLE)
				s += v instanceof WebView ? shadowOf((WebView) v).getLastLoadedUrl() : "form";
		}
		return s;
	}

	@Test
	public void signIn() {
		// Empty password: a toast and no post. Wrong password: the form posts, toasts the server's
		// error, keeps the dialog open and calls no listener. Right password: one success and the
		// dialog closes, with the verify count at 3 by then.
		AccountDialog d = open();
		assertTrue(d.isShowing());
		assertEquals("form", shown(d));
		signIn(d, "alice", "");
		Host.idle();
		assertEquals("请输入账号和密码。", ShadowToast.getTextOfLatestToast());
		assertEquals(0, PlatformServer.count(V));
		signIn(d, "alice", "bad");
		Host.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("bad", PlatformServer.last(V).get("password"));
		assertTrue(got.isEmpty() && d.isShowing());
		signIn(d, "alice", "pw");
		Host.idleUntil(() -> got.size() == 1);
		Map<String, String> platform = PlatformServer.last(V);
		assertEquals(3, PlatformServer.count(V));
		assertEquals("alice", platform.get("username"));
		assertNotNull(platform.get("token"));
		assertTrue(got.get(0).matches("alice/\\d+/[-\\w]+"));
		assertFalse(d.isShowing());
	}

	@Test
	public void backKey() {
		AccountDialog d = open();
		// The dialog still shows at 799 ms and is gone at 800 ms, so the back key closes it after
		// an 800 ms delay and reports one failure.
		d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(799));
		assertTrue(d.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertFalse(d.isShowing());
		assertEquals(List.of("205"), got);
	}

	@Test
	public void tabsAndReveal() {
		AccountDialog d = open();
		assertEquals(View.GONE, d.contentLayout.getVisibility());
		// Action 0 is ACTION_DOWN at (1,1); the content area stays hidden until a touch lands on
		// the parent.
		d.parentLayout.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, d.contentLayout.getVisibility());
		d.hotGameTab.performClick();
		assertEquals("http://app.gamesdk.example:9000/sdk/hotgame.php", shown(d));
		d.serviceTab.performClick();
		assertEquals("http://app.gamesdk.example:9000/sdk/service.php", shown(d));
		d.accountTab.performClick();
		assertEquals("form", shown(d));
		d.hotGameTab.performClick();
		// Revisiting a tab reuses its page: three tabs opened give three children, and the hot
		// game tab is index 1.
		assertEquals(1, d.viewStrategy.getCurrentTab());
		assertEquals(3, ((ViewGroup) d.findViewById(R.id.content)).getChildCount());

		AccountDialog e = login();
		// For the dialog opened by a second login, the content shows after 100 ms without any
		// touch.
		assertEquals(View.GONE, e.contentLayout.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(View.VISIBLE, e.contentLayout.getVisibility());
	}

	@Test
	public void activitiesTab() {
		AccountDialog d = open();
		d.activitiesTab.performClick();
		// Before any sign-in, the activities tab only toasts the network message and starts no
		// activity.
		Host.idleUntil(() -> NET.equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(g).getNextStartedActivity());
		signIn(d, "alice", "pw");
		Host.idleUntil(() -> got.size() == 1);

		login().activitiesTab.performClick();
		Intent i = shadowOf(g).getNextStartedActivity();
		assertEquals(FGwebview.class.getName(), i.getComponent().getClassName());
		// Once signed in, the tab opens FGwebview with the app id and username in the query, and
		// adds no page to the content area.
		assertEquals(ACT + "?app_id=" + MultiSDKUtils.getFgAppid(g) + "&username=alice", i.getStringExtra("url"));
		assertEquals("活动", i.getStringExtra("title"));
		assertEquals(1, ((ViewGroup) d.findViewById(R.id.content)).getChildCount());

		ch.logout(g, this);
		int n = PlatformServer.count(V);
		login().activitiesTab.performClick();
		// After logout the tab first posts one more verify with the password pw, then opens the
		// same URL; started is a field so the lambda can assign it.
		Host.idleUntil(() -> (started = shadowOf(g).getNextStartedActivity()) != null);
		assertEquals(n + 1, PlatformServer.count(V));
		assertEquals("pw", PlatformServer.last(V).get("password"));
		assertEquals(i.getStringExtra("url"), started.getStringExtra("url"));
	}

	@Test
	public void changeAccountAndLogout() {
		AccountDialog d = open();
		List<String> sw = new ArrayList<>();
		ch.setSwitchAccountListener(new ResultListener() {
			public void onSuccess(Bundle b) { sw.add(b.getString("username") + "/" + b.getString("token")); }

			public void onFailture(int code, String msg) { sw.add(code + msg); }
		});
		signIn(d, "alice", "pw");
		Host.idleUntil(() -> got.size() == 1);
		PlatformServer.addAccount("bob", "pw2");
		// Signing in as another user while alice is signed in reaches the switch listener, not
		// got.
		signIn(login(), "bob", "pw2");
		Host.idleUntil(() -> sw.size() == 1);
		assertEquals(List.of("bob/" + MultiSDKUtils.getToken(g)), sw);
		assertEquals(1, got.size());

		// changeAccount clears the stored login user and shows a dialog whose sign-in answers the
		// listener passed to changeAccount.
		ch.changeAccount(g, this);
		assertEquals("", SdkUtils.getLoginUser(g));
		Dialog e = ShadowDialog.getLatestDialog();
		assertTrue(e.isShowing());
		signIn(e, "bob", "pw2");
		Host.idleUntil(() -> got.size() == 2);
		assertTrue(got.get(1).startsWith("bob/") && got.get(1).endsWith("/" + MultiSDKUtils.getToken(g)));

		// After logout, login shows the dialog again and the switch listener gets no further call.
		ch.logout(g, this);
		assertEquals("", SdkUtils.getLoginUser(g));
		login();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, sw.size());
	}

	private FGwebview page(boolean online) {
		Intent i = new Intent(g, FGwebview.class).putExtra("url", ACT).putExtra("title", "活动").putExtra("online", online);
		FGwebview w = Robolectric.buildActivity(FGwebview.class, i).setup().get();
		// Makes the WebView report history, so the back key has to choose between going back and
		// finishing; page then waits 800 ms.
		shadowOf(w.webView).setCanGoBack(true);
		w.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		return w;
	}

	@Test
	public void webview() {
		g = Host.startGame();
		// Offline: back steps back once and the page stays; a download opens ACTION_VIEW on its
		// URL; the togame button finishes the page.
		FGwebview w = page(false);
		assertEquals("活动", w.titleView.getText().toString());
		assertEquals(ACT, shadowOf(w.webView).getLastLoadedUrl());
		assertEquals(1, shadowOf(w.webView).getGoBackInvocations());
		assertFalse(w.isFinishing());
		shadowOf(w.webView).getDownloadListener().onDownloadStart(ACT + "?f=a.apk", "", "", "", 1);
		Intent v = shadowOf(w).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, v.getAction());
		assertEquals(ACT + "?f=a.apk", v.getDataString());
		w.findViewById(R.id.togame).performClick();
		assertTrue(w.isFinishing());

		FGwebview o = page(true);
		// Online: back finishes the page without stepping back.
		assertEquals(0, shadowOf(o.webView).getGoBackInvocations());
		assertTrue(o.isFinishing());
	}
}
