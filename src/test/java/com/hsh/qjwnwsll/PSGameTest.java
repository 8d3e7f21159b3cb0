/*
 * Robolectric tests for the game activity and MelvoLiaHelper's static entry points. They cover the
 * install report and delayed version callback at start, the one-time role report, the pay guards
 * and the sign-in queries. NativeGame.calls lists native calls as text, and Matrix.account sets
 * the account the stub sign-in uses.
 */
package com.hsh.qjwnwsll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hsh.host.Host;
import com.hsh.host.NativeGame;
import com.hsh.host.PlatformServer;
import com.melteren.multisdk.api.MultiSDKUtils;
import com.qihoopay.insdk.matrix.Matrix;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.melvoLia.melteren.MelvoLiaHelper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PSGameTest {
	private static final String INSERVER = "/collect/game_login_collect.php";

	@Test
	public void startReportsInstallAndUpdatesVersionTwoSecondsLater() {
		PSGame game = Host.startGame();
		Host.idleUntil(() -> PlatformServer.last("/user/mobile_install.php") != null);
		Map<String, String> install = PlatformServer.last("/user/mobile_install.php");
		assertEquals("YOUR_APP_ID", install.get("app_id"));
		assertEquals("10000", install.get("ad_key"));
		// The device serial is sent under the field name mac.
		assertEquals(MultiSDKUtils.getSerial(game), install.get("mac"));
		assertFalse(install.get("mac").isEmpty());
		// At 1900 ms no native call has happened; after 100 ms more, the version update arrives
		// with both arguments 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertTrue(NativeGame.calls.isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("[nativeOnUpdateVersion(0, 0)]", NativeGame.calls.toString());
	}

	@Test
	public void roleInfoIsSubmittedOnceAllFiveAreSet() {
		PSGame game = Host.startGame();
		MultiSDKUtils.setUsername(game, "alice");
		MelvoLiaHelper.selectServerId(12);
		MelvoLiaHelper.selectServerName("Blue");
		MelvoLiaHelper.setAccountInfo("a1", "42");
		MelvoLiaHelper.setRoleName("Hero");
		MelvoLiaHelper.setRoleLevel(7);
		Host.idleUntil(() -> PlatformServer.count(INSERVER) == 1);
		assertEquals("S12", PlatformServer.last(INSERVER).get("sid"));
		assertEquals("alice", PlatformServer.last(INSERVER).get("username"));
		MelvoLiaHelper.selectServerId(12);
		MelvoLiaHelper.selectServerName("Blue");
		MelvoLiaHelper.setRoleName("Hero");
		MelvoLiaHelper.setRoleLevel(8);
		Host.idle();
		assertEquals(1, PlatformServer.count(INSERVER));
	}

	@Test
	public void payGuardsCountAndOneChargeAtATime() {
		PSGame game = Host.startGame();
		// A count of 0 is refused with a toast before any sign-in or order.
		MelvoLiaHelper.uniPayForCoin(0, "coins", 0);
		assertEquals("输入的数目必须大于1", ShadowToast.getTextOfLatestToast());
		Matrix.account = "payer";
		MelvoLiaHelper.accountLogin();
		Host.idleUntil(() -> MelvoLiaHelper.isLogined());
		MelvoLiaHelper.uniPayForCoin(6, "coins", 0);
		// A second charge started right after the first posts no second order; the test then waits
		// for the failure toast.
		MelvoLiaHelper.uniPayForCoin(6, "coins", 0);
		Host.idleUntil(() -> "支付失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, PlatformServer.count("/sdk/order/create.php"));
	}

	@Test
	public void queriesFollowTheSignIn() {
		PSGame game = Host.startGame();
		// Before sign-in: status 3 and a null session. After it: status 1, the stored token as
		// session, the account as nickname and a numeric uin. pause returns the status to 3.
		assertEquals(3, MelvoLiaHelper.getLoginStatus());
		assertNull(MelvoLiaHelper.getSessionId());
		assertEquals("5gwan_360", MelvoLiaHelper.getPlatformName());
		Matrix.account = "alice";
		MelvoLiaHelper.accountLogin();
		Host.idleUntil(() -> MelvoLiaHelper.isLogined());
		assertEquals(1, MelvoLiaHelper.getLoginStatus());
		assertEquals(MultiSDKUtils.getToken(game), MelvoLiaHelper.getSessionId());
		assertNotNull(MelvoLiaHelper.getSessionId());
		assertEquals("alice", MelvoLiaHelper.getLoginNickName());
		assertTrue(MelvoLiaHelper.getLoginUin().matches("\\d+"));
		MelvoLiaHelper.pause();
		assertEquals(3, MelvoLiaHelper.getLoginStatus());
	}
}
