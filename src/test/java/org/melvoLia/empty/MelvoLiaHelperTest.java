package org.melvoLia.empty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MelvoLiaHelperTest {
	@Test
	public void answersAsLoggedInAndReportsConnectivity() {
		Context ctx = RuntimeEnvironment.getApplication();
		MelvoLiaHelper.init(ctx);
		assertEquals(1, MelvoLiaHelper.getLoginStatus());
		assertTrue(MelvoLiaHelper.isLogined());
		ConnectivityManager cm = ctx.getSystemService(ConnectivityManager.class);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(MelvoLiaHelper.isConnect(ctx));
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
		assertFalse(MelvoLiaHelper.isConnect(ctx));
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(MelvoLiaHelper.isConnect(ctx));
	}
}
