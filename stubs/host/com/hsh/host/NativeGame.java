/*
 * Stand-in for the native game engine: Robolectric shadows of the Java side's native methods,
 * recording each call the engine receives (and printing it while the start runs).
 */
package com.hsh.host;

import java.util.ArrayList;
import java.util.List;

import org.melvaZa.UserDefinedHelper;
import org.melvoLia.PlatformHelper;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class NativeGame {
    public static final List<String> calls = new ArrayList<>();
    static boolean echo = false;

    static void receive(String call) {
        calls.add(call);
        if (echo) {
            System.out.println("game <- " + call);
        }
    }

    @Implements(PlatformHelper.class)
    public static class Platform {
        @Implementation
        protected static void nativeOnUpdateVersion(int code, int time) {
            receive("nativeOnUpdateVersion(" + code + ", " + time + ")");
        }

        @Implementation
        protected static void nativeOnPlatformBackground(int code) {
            receive("nativeOnPlatformBackground(" + code + ")");
        }

        @Implementation
        protected static void nativeOnGuestLogin(int code) {
            receive("nativeOnGuestLogin(" + code + ")");
        }
    }

    @Implements(UserDefinedHelper.class)
    public static class Picker {
        @Implementation
        protected static void nativeOnPickFinish(String picPath) {
            receive("nativeOnPickFinish(" + picPath + ")");
        }
    }
}
