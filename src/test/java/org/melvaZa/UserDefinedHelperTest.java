package org.melvaZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.hsh.host.Host;
import com.hsh.host.NativeGame;
import com.hsh.qjwnwsll.PSGame;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserDefinedHelperTest {
	private PSGame game;
	private UserDefinedActivity ui;

	@Before
	public void start() {
		game = Host.startGame();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UserDefinedHelper.setStoragePath(new File(game.getCacheDir(), "icon.jpg").getPath());
	}

	private Button open(int button) {
		UserDefinedHelper.showPickDialog();
		ui = Robolectric.buildActivity(UserDefinedActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		return (Button) ((ViewGroup) ((ViewGroup) ui.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(button);
	}

	/** Answers the request and returns what the picker started next. */
	private Intent answer(Intent request, Intent data) {
		shadowOf(ui).receiveResult(request, Activity.RESULT_OK, data);
		return shadowOf(ui).getNextStartedActivity();
	}

	private Intent answer(Intent data) {
		return answer(shadowOf(ui).getNextStartedActivity(), data);
	}

	private Intent shoot() {
		Intent camera = shadowOf(ui).peekNextStartedActivity();
		File shot = new File(Environment.getExternalStorageDirectory(), UserDefinedHelper.tempPicName);
		assertEquals(Uri.fromFile(shot), camera.getParcelableExtra("output"));
		try {
			shot.getParentFile().mkdirs();
			shot.createNewFile();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return answer(null);
	}

	@Test
	public void pickerOpensOnlyWithStorage() {
		ViewGroup buttons = (ViewGroup) open(0).getParent();
		assertEquals("拍照", ((Button) buttons.getChildAt(0)).getText().toString());
		assertEquals("相册", ((Button) buttons.getChildAt(1)).getText().toString());
		assertEquals("返回", ((Button) buttons.getChildAt(2)).getText().toString());
		assertEquals("设置头像", ui.getTitle().toString());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		UserDefinedHelper.showPickDialog();
		assertEquals("please insert storage", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void galleryPictureIsCroppedAndSaved() throws Exception {
		open(1).performClick();
		Intent crop = answer(new Intent().setData(Uri.parse("content://media/7")));
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.parse("content://media/7"), crop.getData());
		assertEquals("true", crop.getStringExtra("crop"));
		assertEquals(1, crop.getIntExtra("aspectY", 0));
		assertEquals(110, crop.getIntExtra("outputX", 0));
		assertTrue(crop.getBooleanExtra("return-data", false));
		answer(crop, new Intent().putExtra("data", Bitmap.createBitmap(110, 110, Bitmap.Config.ARGB_8888)));
		File saved = new File(game.getCacheDir(), "icon.jpg");
		assertTrue(saved.length() > 0);
		assertEquals("[nativeOnPickFinish(" + saved.getPath() + ")]", NativeGame.calls.toString());
		assertTrue(ui.isFinishing());
	}

	@Test
	public void cameraShotGoesToCropOrSaysNoPic() {
		open(0).performClick();
		answer(null);
		assertEquals("no pic", ShadowToast.getTextOfLatestToast());
		assertTrue(ui.isFinishing());
		ShadowBuild.setModel("MS-1");
		open(0).performClick();
		Intent crop = shoot();
		assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), UserDefinedHelper.tempPicName)),
				crop.getData());
		assertFalse(crop.hasExtra("crop"));
	}

	private void choose(int button) {
		UserDefinedHelper.showPickDialogDo();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backClosesAndDialogChoicesReachTheCrop() {
		open(2).performClick();
		assertTrue(ui.isFinishing());
		open(0);
		choose(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("com.android.camera.action.CROP", answer(new Intent().setData(Uri.parse("content://media/8"))).getAction());
		choose(DialogInterface.BUTTON_POSITIVE);
		assertEquals("com.android.camera.action.CROP", shoot().getAction());
	}
}
