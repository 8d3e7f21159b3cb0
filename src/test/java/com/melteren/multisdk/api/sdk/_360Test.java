package com.melteren.multisdk.api.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.cyberio.PayWebDialog;
import com.hsh.host.Host;
import com.hsh.host.NativeGame;
import com.hsh.host.PlatformServer;
import com.hsh.qjwnwsll.PSGame;
import com.melteren.multisdk.Exit360;
import com.melteren.multisdk.api.MultiSDKUtils;
import com.melteren.multisdk.api.ResultListener;
import com.qihoopay.insdk.matrix.Matrix;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.melvoLia.melteren.MelvoLiaHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class _360Test {
	private PSGame game;

	@Before
	public void startGame() {
		game = Host.startGame();
	}

	private void signIn(String account) {
		NativeGame.calls.clear();
		Matrix.account = account;
		MelvoLiaHelper.accountLogin();
		Host.idleUntil(() -> NativeGame.calls.contains("nativeOnGuestLogin(0)"));
	}

	private String lastLogin() {
		Host.idleUntil(() -> NativeGame.calls.stream().anyMatch(c -> c.startsWith("nativeOnGuestLogin")));
		return NativeGame.calls.get(NativeGame.calls.size() - 1);
	}

	@Test
	public void signInVerifiesOnTheServer() {
		signIn("alice");
		assertEquals("alice", PlatformServer.last("/sdk/user/verify.php").get("code"));
		assertEquals(MultiSDKUtils.getToken(game), MelvoLiaHelper.getSessionId());
	}

	@Test
	public void cancelAndRefusalGiveMinus12() {
		MelvoLiaHelper.accountLogin();
		assertEquals("nativeOnGuestLogin(-12)", lastLogin());
		NativeGame.calls.clear();
		Matrix.account = "";
		MelvoLiaHelper.accountLogin();
		assertEquals("nativeOnGuestLogin(-12)", lastLogin());
		assertEquals("网络异常，请检查您的网路", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void switchToAnotherAccount() {
		signIn("alice");
		NativeGame.calls.clear();
		shadowOf(game).clearNextStartedActivities();
		Matrix.account = "bob";
		MelvoLiaHelper.guestLogin();
		assertEquals("nativeOnGuestLogin(0)", lastLogin());
		assertEquals("bob", MelvoLiaHelper.getLoginNickName());
		assertEquals(14, shadowOf(game).getNextStartedActivity().getIntExtra("function_code", 0));
	}

	@Test
	public void payOpensThe360PayScreenWithTheOrder() {
		signIn("alice");
		MelvoLiaHelper.selectServerId(12);
		shadowOf(game).clearNextStartedActivities();
		MelvoLiaHelper.uniPayForCoin(6, "coins", 0);
		Host.idleUntil(() -> "支付失败！".equals(ShadowToast.getTextOfLatestToast()));
		Intent payScreen = shadowOf(game).getNextStartedActivity();
		assertEquals("600", payScreen.getStringExtra("amount"));
		assertEquals("O", payScreen.getStringExtra("app_order_id").substring(0, 1));
		assertEquals("S12", PlatformServer.last("/sdk/order/create.php").get("sid"));
		MelvoLiaHelper.uniPayForCoin(6, "coins", 0);
		Host.idleUntil(() -> PlatformServer.count("/sdk/order/create.php") == 2);
		Host.idle();
		// An order that the server makes payable through 5GWan opens the 5GWan pay dialog.
		game.getSharedPreferences("prefs", 0).edit().putString("token", "stale").commit();
		MelvoLiaHelper.uniPayForCoin(6, "coins", 0);
		Host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PayWebDialog);
	}

	@Test
	public void payScreenClosedWithNoAnswerIsAFailure() {
		signIn("alice");
		List<String> failures = new ArrayList<>();
		_360 sdk = new _360(game, _360.init);
		sdk.pay(game, "coins", "S12", 6, "{}", new ResultListener() {
			public void onSuccess(Bundle b) {}

			public void onFailture(int code, String content) { failures.add(content); }
		});
		Host.idleUntil(() -> failures.contains("取消支付"));
		sdk.mPayCallback.onFinished(null);
		assertEquals("支付失败", failures.get(1));
	}

	private void answerExit(int button) {
		Intent exit = shadowOf(game).getNextStartedActivity();
		assertEquals(Exit360.class.getName(), exit.getComponent().getClassName());
		Robolectric.buildActivity(Exit360.class, exit).setup();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		Host.idle();
	}

	@Test
	public void logoutAndDestroyAskFirst() {
		signIn("alice");
		shadowOf(game).clearNextStartedActivities();
		MelvoLiaHelper.destory();
		answerExit(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(MelvoLiaHelper.isLogined());
		MelvoLiaHelper.logout(0);
		assertEquals("", MultiSDKUtils.getToken(game));
		answerExit(DialogInterface.BUTTON_POSITIVE);
		assertEquals("nativeOnPlatformBackground(20)", NativeGame.calls.get(NativeGame.calls.size() - 1));
	}

	@Test
	public void antiAddictionStatusIsShownAfterSignIn() {
		Matrix.antiAddictionStatus = 1;
		signIn("kid");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("亲，您好，您未成年哦"));
		Matrix.antiAddictionStatus = 0;
		signIn("nobody");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("防沉迷系统没有查询到您的信息"));
	}
}
