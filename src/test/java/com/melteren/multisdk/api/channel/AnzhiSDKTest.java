/*
 * Robolectric tests for AnzhiSDK with usesdk 18, driven through a stub user center whose account,
 * paid state and last pay the tests set and read. Rec queues every callback in order, and next
 * waits until one arrives.
 */
package com.melteren.multisdk.api.channel;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.os.Bundle;

import com.anzhi.usercenter.sdk.AnzhiUserCenter;
import com.hsh.host.Host;
import com.hsh.host.PlatformServer;
import com.hsh.qjwnwsll.PSGame;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.MultiSDKUtils;
import com.melteren.multisdk.api.ResultListener;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnzhiSDKTest {
	PSGame g;
	AnzhiSDK ch;
	Rec l = new Rec();

	static class Rec implements ResultListener {
		List<Object> q = new ArrayList<>();
		/**
		 * Successes are queued as Bundles and failures as their messages, so tests tell them apart
		 * by type.
		 */
		public void onSuccess(Bundle b) { q.add(b); }
		public void onFailture(int c, String m) { q.add(m); }
		Object next() { Host.idleUntil(() -> !q.isEmpty()); return q.remove(0); }
		String user() { return ((Bundle) next()).getString("username"); }
	}

	@Before
	public void start() {
		g = Host.startGame();
		Properties p = new Properties();
		p.setProperty("usesdk", "18");
		p.setProperty("gameName", "G");
		ch = new AnzhiSDK(g, InitBean.inflactBean(g, p, "appid", "appkey"));
	}

	/**
	 * A null account makes the stub cancel the sign-in.
	 */
	void signIn(String name) {
		AnzhiUserCenter.account = name;
		ch.login(g, l, null);
	}

	@Test
	public void signIn() {
		signIn(null);
		assertEquals("取消登录", l.next()); // the back key in Anzhi's sign-in
		signIn("alice");
		// A second login while one is in progress only toasts the busy message and queues nothing,
		// so the next two results are alice's and then bob's.
		ch.login(g, l, null);
		assertEquals("处理中，请稍候.", ShadowToast.getTextOfLatestToast());
		Bundle b = (Bundle) l.next();
		assertEquals("alice", b.getString("username"));
		assertEquals(MultiSDKUtils.getToken(g), b.getString("token"));
		assertNotNull(b.getString("userid"));
		Map<String, String> v = PlatformServer.last("/sdk/user/verify.php");
		// The verify post carries the stub's session as sid and the account as login_name.
		assertEquals("sid_alice", v.get("sid"));
		assertEquals("alice", v.get("login_name"));
		signIn("bob");
		assertEquals("bob", l.user());
	}

	@Test
	public void pay() {
		signIn("alice");
		l.next();
		ch.pay(g, "gem", "S1", 6, "x", l);
		// With the stub unpaid, the order is still created with money 6 and passed on as "gem 6",
		// and the listener gets the unpaid message.
		assertEquals("未支付", l.next());
		assertEquals("6", PlatformServer.last("/sdk/order/create.php").get("money"));
		assertEquals("gem 6", AnzhiUserCenter.lastPay);
		AnzhiUserCenter.setPaid(true);
		ch.pay(g, "gem", "S1", 7, "x", l);
		assertTrue(l.next() instanceof Bundle);
		// Amount 0 shows a dialog first; its positive button leads to a paid result, and the stub
		// then records gem 18.
		ch.pay(g, "gem", "S1", 0, "x", l);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(l.next() instanceof Bundle);
		assertEquals("gem 18", AnzhiUserCenter.lastPay);
	}

	@Test
	public void logoutAndChangeAccount() {
		signIn("alice");
		l.next();
		// Logout answers with a success Bundle; changeAccount then signs in the stub's new account
		// on the same listener.
		ch.logout(g, l);
		assertTrue(l.next() instanceof Bundle);
		AnzhiUserCenter.account = "bob";
		ch.changeAccount(g, l);
		assertEquals("bob", l.user());
	}

	@Test
	public void floatIconAndOwnSwitchMenu() {
		// The float icon follows onResume and onStop.
		ch.onResume();
		assertTrue(AnzhiUserCenter.getInstance().floatIconShown);
		ch.onStop();
		assertFalse(AnzhiUserCenter.getInstance().floatIconShown);
		Rec sw = new Rec();
		ch.setSwitchAccountListener(sw);
		AnzhiUserCenter.account = "bob";
		// A switch started from the stub's own menu reaches only the switch listener.
		AnzhiUserCenter.getInstance().switchAccount();
		assertEquals("bob", sw.user());
		assertTrue(l.q.isEmpty());
	}
}
