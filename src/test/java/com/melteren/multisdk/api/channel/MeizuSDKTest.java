package com.melteren.multisdk.api.channel;

import static org.junit.Assert.*;

import android.os.Bundle;

import com.hsh.host.Host;
import com.hsh.host.PlatformServer;
import com.hsh.qjwnwsll.PSGame;
import com.meizu.gamecenter.sdk.MzGameCenterPlatform;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.MultiSDKUtils;
import com.melteren.multisdk.api.ResultListener;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeizuSDKTest {
	PSGame g;
	MeizuSDK ch;
	List<Object> q = new ArrayList<>();
	ResultListener l = new ResultListener() {
		public void onSuccess(Bundle b) { q.add(b); }
		public void onFailture(int c, String m) { q.add(m); }
	};

	@Before
	public void start() {
		g = Host.startGame();
		Properties p = new Properties();
		p.setProperty("usesdk", "14");
		p.setProperty("gameName", "G");
		ch = new MeizuSDK(g, InitBean.inflactBean(g, p, "appid", "appkey"));
	}

	Object next() {
		Host.idleUntil(() -> !q.isEmpty());
		return q.remove(0);
	}

	String signIn(String name) {
		MzGameCenterPlatform.account = name;
		ch.login(g, l, null);
		return ((Bundle) next()).getString("username");
	}

	@Test
	public void signIn() {
		ch.login(g, l, null);
		assertEquals("取消登录", next());
		MzGameCenterPlatform.account = "alice";
		ch.login(g, l, null);
		ch.login(g, l, null);
		assertEquals("处理中，请稍候.", ShadowToast.getTextOfLatestToast());
		Bundle b = (Bundle) next();
		assertEquals("alice", b.getString("username"));
		assertEquals(MultiSDKUtils.getToken(g), b.getString("token"));
		assertNotNull(b.getString("userid"));
		Map<String, String> v = PlatformServer.last("/sdk/user/verify.php");
		assertEquals("mz_alice", v.get("session_id"));
		assertEquals("uid_alice", v.get("uid"));
		assertEquals("bob", signIn("bob"));
	}

	@Test
	public void pay() {
		signIn("alice");
		ch.pay(g, "gem", "S1", 6, "x", l);
		assertEquals("未支付", next());
		assertEquals("6", PlatformServer.last("/sdk/order/create.php").get("money"));
		assertEquals("gem 6", MzGameCenterPlatform.lastPay);
		MzGameCenterPlatform.setPaid(true);
		ch.pay(g, "gem", "S1", 7, "x", l);
		assertTrue(next() instanceof Bundle);
	}

	@Test
	public void logoutAndChangeAccount() {
		signIn("alice");
		ch.logout(g, l);
		assertTrue(next() instanceof Bundle);
		MzGameCenterPlatform.account = "bob";
		ch.changeAccount(g, l);
		assertEquals("bob", ((Bundle) next()).getString("username"));
	}
}
