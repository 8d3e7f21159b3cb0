/*
 * The start: runs the game under Robolectric with every stand-in and plays the native game's part
 * from the words in the system property "play" (see README). It prints what the game receives,
 * what the server is sent, and each toast, dialog and screen that opens.
 */
package com.hsh.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.hsh.qjwnwsll.PSGame;
import com.qihoopay.insdk.matrix.Matrix;

import java.time.Duration;
import java.util.Arrays;
import java.util.Iterator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.melvaZa.UserDefinedHelper;
import org.melvoLia.melteren.MelvoLiaHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Play {
    private int toasts;
    private int dialogs;

    @Test
    public void play() throws Exception {
        NativeGame.echo = true;
        PlatformServer.echo = true;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PSGame game = Host.startGame();
        System.out.println("started PSGame");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle(game);
        Iterator<String> words = Arrays.asList(System.getProperty("play", "").trim().split("\\s+")).iterator();
        while (words.hasNext()) {
            String word = words.next();
            if (word.isEmpty()) {
                continue;
            }
            System.out.println("> " + word);
            switch (word) {
                case "login":
                    Matrix.account = words.next();
                    MelvoLiaHelper.accountLogin();
                    break;
                case "switch":
                    Matrix.account = words.next();
                    MelvoLiaHelper.guestLogin();
                    break;
                case "role":
                    MelvoLiaHelper.selectServerId(Integer.parseInt(words.next()));
                    MelvoLiaHelper.selectServerName(words.next());
                    MelvoLiaHelper.setAccountInfo("", words.next());
                    MelvoLiaHelper.setRoleName(words.next());
                    MelvoLiaHelper.setRoleLevel(Integer.parseInt(words.next()));
                    break;
                case "pay":
                    MelvoLiaHelper.uniPayForCoin(Integer.parseInt(words.next()), "coins", 0);
                    break;
                case "status":
                    System.out.println("status " + MelvoLiaHelper.getLoginStatus() + ", session "
                            + MelvoLiaHelper.getSessionId() + ", nickname " + MelvoLiaHelper.getLoginNickName()
                            + ", uin " + MelvoLiaHelper.getLoginUin() + ", platform "
                            + MelvoLiaHelper.getPlatformName() + ", online " + MelvoLiaHelper.isConnect(game));
                    break;
                case "avatar":
                    UserDefinedHelper.setStoragePath(Environment.getExternalStorageDirectory() + "/myicon.jpg");
                    UserDefinedHelper.showPickDialog();
                    break;
                case "pause":
                    MelvoLiaHelper.pause();
                    Host.controller.pause().stop();
                    break;
                case "resume":
                    Host.controller.restart().resume();
                    break;
                case "logout":
                    MelvoLiaHelper.logout(0);
                    break;
                case "destroy":
                    MelvoLiaHelper.destory();
                    break;
                case "exit":
                    MelvoLiaHelper.exit();
                    break;
                default:
                    System.out.println("unknown word: " + word);
            }
            settle(game);
            if (game.isFinishing()) {
                System.out.println("game ended");
                break;
            }
        }
    }

    /** Lets the game work, prints what opened, and confirms the sign-out question. */
    private void settle(PSGame game) {
        for (int round = 0; round < 4; round++) {
            Host.idle();
            if (toasts < ShadowToast.shownToastCount()) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            Intent intent;
            while ((intent = shadowOf(game).getNextStartedActivity()) != null) {
                System.out.println("screen: " + intent.getComponent().getShortClassName() + " " + intent.getExtras());
                launch(intent);
            }
            for (; dialogs < ShadowDialog.getShownDialogs().size(); dialogs++) {
                Dialog dialog = ShadowDialog.getShownDialogs().get(dialogs);
                System.out.println("dialog: " + dialog.getClass().getSimpleName() + " " + title(dialog));
                if (title(dialog).startsWith("退出登录")) {
                    System.out.println("(pressing 确定)");
                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                }
            }
        }
    }

    private static String title(Dialog dialog) {
        if (dialog instanceof AlertDialog) {
            TextView message = dialog.findViewById(android.R.id.message);
            return shadowOf((AlertDialog) dialog).getTitle() + (message == null ? "" : " " + message.getText());
        }
        return "";
    }

    @SuppressWarnings("unchecked")
    private static void launch(Intent intent) {
        try {
            Class<?> screen = Class.forName(intent.getComponent().getClassName());
            if (!screen.getName().startsWith("com.qihoopay")) {
                Robolectric.buildActivity((Class<Activity>) screen, intent).setup();
            }
        } catch (ClassNotFoundException e) {
            System.out.println("(no such screen here)");
        }
    }
}
