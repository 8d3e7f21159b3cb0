package org.melvoLia;

import android.app.Activity;
import android.os.Build;

/**
 * The game's side of the platform: device facts for the Java screens, and the callbacks into the
 * native engine.
 */
public class PlatformHelper {
    private static Activity game = null;

    public static void init(Activity pGame) {
        game = pGame;
    }

    /**
     * Screen width in pixels.
     */
    public static int getWidth() {
        return game.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * Ends the game.
     */
    public static void endDirector() {
        game.finish();
    }

    public static native void nativeOnUpdateVersion(int code, int time);

    public static native void nativeOnPlatformBackground(int code);

    public static native void nativeOnGuestLogin(int code);
}
