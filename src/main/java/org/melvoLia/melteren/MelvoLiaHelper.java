/*
 * Connects the game's static platform calls to the FGwan SDK and relays SDK results to the native
 * side through PlatformHelper. init must run first: it builds the FGwan instance that login,
 * account switching, logout, role submission, payment and the lifecycle forwards all use, and
 * schedules initGame two seconds later. Listener callbacks write the shared static session fields
 * (userid, username, token, isLogin), which the getters read back. Role and server setters fill
 * static fields and mark checkMap, and role info is submitted only once all five are marked.
 * Payment is gated by isFirstClickCharge, so only one request runs until the SDK answers.
 */
package org.melvoLia.melteren;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.widget.Toast;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.ResultListener;
import com.hsh.qjwnwsll.PSGame;

import java.util.HashMap;

import org.melvoLia.PlatformHelper;

public class MelvoLiaHelper {
    private static Context ctx = null;
    private static boolean isOpr = false;
    private static int ret = 999;
    private static HandlerThread mSDKSetupThread = null;

    /**
     * Created in melteRenSdkInit; every method that calls into the SDK dereferences it, so they
     * all require init to have run first.
     */
    private static FGwan fg;
    private static String userid;
    private static String username;
    private static String token;
    /**
     * Set true by a successful login or by a switch callback that brings a new account. Set false
     * by a failed login, a successful logout or pause; getLoginStatus and isLogined read it.
     */
    private static boolean isLogin = false;
    private static boolean isLogSuccess = false;
    private static String serverId;
    private static String serverName;
    private static String roleId;
    private static String accountId;
    private static String roleName;
    private static String roleLevel;
    /**
     * Records which of the five role and server values have been set since the last submission;
     * only the keys matter, as every stored value is true.
     */
    private static HashMap<String, Boolean> checkMap = new HashMap<String, Boolean>();
    /**
     * True while no payment is in flight; cleared when a request is sent and restored by either
     * payment callback.
     */
    private static boolean isFirstClickCharge = true;

    public static void init(Context pContext) {
        ctx = pContext;
        // ctx must be assigned before this call, because the FGwan constructor and the delayed
        // initGame both use it.
        melteRenSdkInit();

    }

    public static void updateVersion() {
        if (isConnect(ctx)) {
        }
    }

    public static void accountLogin() {
        melteRenSdkLogin();
    }

    public static void guestLogin() {
        // Starts the SDK's change-account flow; a new account reaches the native side through the
        // same nativeOnGuestLogin(0) call as a normal login.
        melteRenSdkChangeLogin();
    }

    public static int getLoginStatus() {
        // Maps the session flag to 1 when logged in and 3 otherwise; no other code is returned.
        return isLogin ? 1 : 3;
    }

    public static int guestRegist() {
        return 0;
    }

    public static void logout(int nFlag) {
        melteRenSdkLogOut();

    }

    public static void setRestartWhenSwitchAccount(boolean restart) {

    }

    public static boolean isLogined() {
        return isLogin;
    }

    public static boolean isAutoLogin() {
        return true;
    }

    public static String getSessionId() {
        // Null until a login or switch callback has stored a token.
        return token;
    }

    public static int userFeedback() {
        return 0;
    }

    public static int enterPlatform(int nFlag) {
        return 0;
    }

    public static void selectServerName(String name) {
        serverName = name;
        checkExtendData("serverName");
    }

    public static void selectServerId(int serverId) {
        // Kept as a string so it can be prefixed with "S" both for role submission and for
        // payment.
        MelvoLiaHelper.serverId = serverId+"";
        checkExtendData("serverId");
    }

    public static void setRoleName(String name) {
        roleName = name;
        checkExtendData("roleName");

    }

    public static void createRole(String name) {
    }

    public static void setRoleLevel(int level) {
        roleLevel = level+"";
        checkExtendData("roleLevel");
    }

    public static void setAccountInfo(String szAccountId,
                                      String szRoleId) {
        // Only the role id is marked in checkMap; accountId is stored but takes no part in the
        // completeness check. Concatenating "" turns a null argument into the text "null" rather
        // than a null field.
        accountId = szAccountId+"";
        roleId = szRoleId+"";
        checkExtendData("roleId");
    }

    public static void uniPayForCoin(int needPayCoins,
                                     String payDescription, int magic) {
        // While a payment is pending, further calls are ignored without notice, since only a
        // payment callback restores the flag. Amounts below 1 show a toast and leave the flag set.
        // Example: a call with 0 shows the toast; a following call with 60 sends the payment and
        // blocks further calls until the SDK reports back.
        if (isFirstClickCharge) {
            if (needPayCoins >= 1) {
                isFirstClickCharge = false;
                melteRenPay(needPayCoins, payDescription);
            } else {
                Toast.makeText(ctx, "输入的数目必须大于1", Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void destory() {
        // Teardown logs the account out through the SDK, so on success the logout callback's
        // nativeOnPlatformBackground(20) also fires here.
        melteRenSdkLogOut();
    }

    public static String getLoginNickName() {
        return username;
    }

    public static String getLoginUin() {
        return userid;
    }

    public static String getLoginTime() {
        return "1";
    }

    public static int enterAppBBS(int nFlag) {
        return 0;
    }

    public static void pause() {
        // Marks the session as logged out locally without telling the SDK; isLogin becomes true
        // again only through a later login or switch callback.
        isLogin = false;
    }

    public static void share(int imageType, String szMsg) {

    }

    public static String getPlatformName() {
        return "5gwan_360";
    }

    public static void exit() {
        // Ends the game through PlatformHelper; the SDK account is not logged out on this path.
        PlatformHelper.endDirector();
    }

    /**
     * True only for an active network that is both connected and in state CONNECTED; an exception,
     * for example from a null context, is logged and treated as offline. Login failure uses this
     * to decide whether to show an error toast.
     */
    public static boolean isConnect(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()
                        && info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.v("error", e.toString());
        }
        return false;
    }

    public static void onResume() {
        // Lifecycle forwards to the SDK; they need init to have created fg first.
        fg.onResume();
    }

    public static void onStop() {
        fg.onStop();
    }

    /**
     * Runs two seconds after init on the looper of the thread that called init. The cast requires
     * ctx to be a PSGame, and the native layer then gets nativeOnUpdateVersion with both arguments
     * 0.
     */
    private static void initGame() {
        ((PSGame) ctx).requestFocus();

        PlatformHelper.nativeOnUpdateVersion(0, 0);
    }

    // Submits role info once all role and server values have been set
    private static void checkExtendData(String valueName) {
        checkMap.put(valueName, true);
        // Marks are cleared after each submission, so the next submission waits until all five
        // values are set again. Example: setAccountInfo, setRoleName, setRoleLevel and
        // selectServerId mark four keys; selectServerName completes the set, triggers
        // melteRenExtendData and empties the map. Setting one value twice before that only
        // overwrites the same key.
        boolean isOk = checkMap.containsKey("roleId")
                && checkMap.containsKey("roleName")
                && checkMap.containsKey("roleLevel")
                && checkMap.containsKey("serverId")
                && checkMap.containsKey("serverName");

        if (isOk) {
            melteRenExtendData();
            checkMap.clear();
        }
    }

    /********************************* 以下是5G玩SDK的接口方法 **********************************************/

    /**
     * 5G玩初始化接口
     */
    private static void melteRenSdkInit() {
        Log.d("FGWanGameSDK", "------melteRenSdkInit-----");
        System.out.println("FGWanGameSDK------melteRenSdkInit-----");

        // The SDK is built from the static config id and key; debugMode is not passed.
        fg = new FGwan(ctx, MelteRenSdkConfig.appID,
                MelteRenSdkConfig.appKEY);
        // The token is refreshed on every successful switch, but stored identity changes and
        // native notifications happen only when the user id or name differs from the stored one.
        fg.setSwitchAccountListener(new ResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                // login sucess callback
                Log.e("FGWanGameSDK", "------setSwitchAccountListener-onSuccess-----");
                String currentUserid = bundle.getString("userid");
                String currentUsername = bundle.getString("username");
                String currentToken = bundle.getString("token");
                token = currentToken;
                // Example: stored userid "a", callback userid "b" and isLogin true take the
                // re-login branch and send nativeOnPlatformBackground(10); identical ids send
                // nothing. Before any login the stored values are null, equals returns false, and
                // the new user is accepted as a first login.
                if(!currentUserid.equals(userid) || !currentUsername.equals(username)){
                    userid = currentUserid;
                    username = currentUsername;
                    token = currentToken;
                    //重复登录
                    if (isLogin) {
                        // reLogin
                        PlatformHelper.nativeOnPlatformBackground(10);
                        ((PSGame) ctx).requestFocus();
                    } else {
                        // first login
                        isLogin = true;
                        PlatformHelper.nativeOnGuestLogin(0);
                        ((PSGame) ctx).requestFocus();
                    }
                }
            }

            @Override
            public void onFailture(int code, String msg) {
                // login fail callback
                Log.e("FGWanGameSDK", "------setSwitchAccountListener-onFailture-----");
            }
        });

        if (fg != null) {
            // The no-argument Handler binds to the calling thread's Looper, so init must be called
            // on a thread that has one; initGame runs there after 2000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initGame();
                }
            }, 2 * 1000);
        } else {
            Toast.makeText(ctx, "初始化失败，请重新启动或安装游戏！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 5G玩登录接口
     */
    private static void melteRenSdkLogin() {
        Log.d("FGWanGameSDK", "------melteRenSdkLogin-----");

        fg.login(new ResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                // login sucess callback
                userid = bundle.getString("userid");
                username = bundle.getString("username");
                token = bundle.getString("token");
                // Both flags are set before the native call, so getLoginStatus already reports 1
                // when the native side reacts.
                isLogin = true;
                isLogSuccess = true;

                PlatformHelper.nativeOnGuestLogin(0);
                ((PSGame) ctx).requestFocus();
            }

            @Override
            public void onFailture(int code, String msg) {
                // Error toasts appear only while a network is available, and codes outside 201 to
                // 205 show nothing.
                if (isConnect(ctx)) {
                    switch (code) {
                        case 201:
                            Toast.makeText(ctx, "当前无登陆用户", Toast.LENGTH_LONG).show();
                            break;
                        case 202:
                            Toast.makeText(ctx, "超时或者被登出", Toast.LENGTH_LONG).show();
                            break;
                        case 203:
                            Toast.makeText(ctx, "网络异常，请检查您的网路", Toast.LENGTH_LONG).show();
                            break;
                        case 204:
                            Toast.makeText(ctx, "appid错误", Toast.LENGTH_LONG).show();
                            break;
                        case 205:
                            Toast.makeText(ctx, "取消登录", Toast.LENGTH_LONG).show();
                            break;

                        default:
                            break;
                    }
                }

                // Every failure, whether or not a toast was shown, clears the session flag and is
                // reported to the native layer as -12.
                isLogin = false;
                PlatformHelper.nativeOnGuestLogin(-12);
                ((PSGame) ctx).requestFocus();
            }
        }); // 登录

    }

    /**
     * 5G玩切换登陆接口
     */
    private static void melteRenSdkChangeLogin() {
        // Unlike the switch listener, a different account here is always reported as a fresh login
        // with 0, even if a session was active; a failure leaves all state unchanged.
        fg.changeAccount(ctx, new ResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                // login sucess callback
                String currentUserid = bundle.getString("userid");
                String currentUsername = bundle.getString("username");
                String currentToken = bundle.getString("token");
                // Replaced even when the same account comes back, so getSessionId returns the
                // newest token.
                token = currentToken;
                if(!currentUserid.equals(userid) || !currentUsername.equals(username)){
                    userid = currentUserid;
                    username = currentUsername;
                    token = currentToken;
                    isLogin = true;
                    PlatformHelper.nativeOnGuestLogin(0);
                    ((PSGame) ctx).requestFocus();
                }
            }

            @Override
            public void onFailture(int code, String msg) {
                // login fail callback
            }
        });
    }

    /**
     * 5G玩注销接口
     */
    private static void melteRenSdkLogOut() {
        Log.d("FGWanGameSDK", "------melteRenSdkLogOut-----");

        // Only a successful logout clears isLogin and sends 20 to the native layer; on failure the
        // local session stays as it was.
        fg.logout(ctx, new ResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                // logout sucess callback
                isLogin = false;
                PlatformHelper.nativeOnPlatformBackground(20);

            }

            @Override
            public void onFailture(int code, String msg) {
                // logout fail callback
            }
        });

    }

    /**
     * 5G玩扩展信息更新接口
     */
    private static void melteRenExtendData() {
        Log.d("FGWanGameSDK", "------melteRenExtendData-----");
        // Uses the values the setters stored; example: serverId 7 is sent as "S7".
        String serverSID = "S" + serverId;
        fg.submitRoleInfo(serverSID, serverName, roleId, roleName, roleLevel);
    }

    /**
     * 5G玩支付接口
     */
    private static void melteRenPay(int needPayCoins, String payDescription) {
        Log.d("FGWanGameSDK", "------melteRenPay-----");

        // Example: serverName "East" and roleId "42" give {"server_name":"East", "role_id":"42"}.
        String pext = String.format(
                "{\"server_name\":\"%s\", \"role_id\":\"%s\"}", serverName, roleId);
        String serverSID = "S" + serverId;

        // 支付传来的参数
        fg.pay(payDescription, needPayCoins, pext,
                serverSID, new ResultListener() {
                    // Success and failure both restore isFirstClickCharge, re-enabling
                    // uniPayForCoin; only failure shows a toast.
                    @Override
                    public void onSuccess(Bundle bundle) {
                        // 支付成功回调接口
                        isFirstClickCharge = true;
                    }

                    @Override
                    public void onFailture(int code, String msg) {
                        // 支付失败回调接口
                        Toast.makeText(ctx, "支付失败！", Toast.LENGTH_LONG).show();
                        isFirstClickCharge = true;
                    }
                });

    }

    private static void melteRenSdkExit() {
        fg.onStop();
    }

}
