/*
 * Gives the game the same static entry points as the melteren helper with no SDK behind them. init
 * only stores the context, every account, role, payment, sharing and lifecycle call does nothing,
 * and the queries return fixed values: logged in, auto-login, session id "0" and constant names.
 * isConnect is the one method that inspects the device, querying the connectivity service.
 */
package org.melvoLia.empty;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.HandlerThread;
import android.util.Log;

public class MelvoLiaHelper {
    private static Context ctx = null;
    private static boolean isOpr = false;
    private static int ret = 999;
    private static HandlerThread mSDKSetupThread = null;
    
    public static void init(Context pContext)
    {
        // The stored context is never read back here; isConnect works only from the context passed
        // to it.
        ctx = pContext;
    }
    
    public static void updateVersion()
    {
    }

    public static void accountLogin()
    {
    	
    }

    public static void guestLogin(){
        
    }
    
    /**
     * Always 1, the value the melteren version reports while logged in.
     */
    public static int getLoginStatus()
    {
    	return 1;
    }

    public static int guestRegist()
    {
    	return 0;
    }
    public static void logout(int nFlag)
    {
    	
    }
    public static void setRestartWhenSwitchAccount(boolean restart)
    {
        
    }

    /**
     * Returns true unconditionally, matching getLoginStatus, so callers take the logged-in path
     * without any login step having run.
     */
    public static boolean isLogined()
    {
    	return true;
    }
    
    public static boolean isAutoLogin() {
        return true;
    }
    
    public static String getSessionId(){
        return "0";
    }
    
    public static int userFeedback()
    {
    	return 0;
    }
    
    public static int enterPlatform(int nFlag)
    {
    	return 0;
    }
    
    public static void selectServerName(String name){
        
    }
    
    public static void selectServerId(int serverId){
        
    }
    
    public static void setRoleName(String name){
        
    }

    public static void createRole(String name){
    }
    
    public static void setRoleLevel(int level){
        
    }
    
    public static void setAccountInfo(String szAccountId,String szRoleId){
        
    }
    
    public static void uniPayForCoin(int needPayCoins, String payDescription, int magic)
    {
    		
    }

    public static void destory(){
        
    }

    public static String getLoginNickName(){
        return "NickName";
    }
    
    /**
     * Returns the same constant as getLoginNickName, so both identity queries yield "NickName".
     */
    public static String getLoginUin(){
        return "NickName";
    }
    public static String getLoginTime(){
        return "1";
    }

    
    public static int enterAppBBS(int nFlag){
        return 0;
    }
    
    public static void pause() {
    }
    
    public static void share(int imageType,String szMsg){
        
    }
    
    public static String getPlatformName(){
        return "";
    }
    
    public static void  exit(){
    }
    
    /**
     * True only when the connectivity service exists, an active network is reported, and that
     * network both says isConnected and is in state CONNECTED. Any exception, such as the one a
     * null context raises, is logged at verbose level and yields false.
     */
    public static boolean isConnect(Context context) { 
        try { 
                ConnectivityManager connectivity = (ConnectivityManager) context 
                                .getSystemService(Context.CONNECTIVITY_SERVICE); 
                if (connectivity != null) { 
                        NetworkInfo info = connectivity.getActiveNetworkInfo(); 
                        if (info != null 
                                        && info.isConnected()
                                        && info.getState() == NetworkInfo.State.CONNECTED) { 
                                return true; 
                        } 
                } 
        } catch (Exception e) { 
                Log.v("error", e.toString()); 
        } 
        return false; 
    }
}
