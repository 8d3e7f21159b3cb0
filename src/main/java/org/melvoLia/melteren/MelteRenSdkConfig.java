package org.melvoLia.melteren;

/**
 * Values passed to the FGwan constructor when MelvoLiaHelper initialises the SDK.
 */
public class MelteRenSdkConfig {
    public static boolean debugMode = false;
    public static String appID = "YOUR_APP_ID";
    public static String appKEY = "YOUR_APP_KEY";
}
