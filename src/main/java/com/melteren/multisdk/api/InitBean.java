/*
 * Holds one game's channel and platform configuration and builds it from a Properties object in
 * inflactBean. That factory reads each key, applies defaults for absent ones and passes the
 * encoded credential keys through ZipString.zipString2Json. It then fills the bean through its
 * setters. It also hands the platform app id, app key and ad key to MultiSDKUtils, whose matching
 * getters the channel classes call when they build server requests. The other members are plain
 * getters and setters over public fields.
 */
package com.melteren.multisdk.api;

import android.content.Context;

import com.melteren.multisdk.utils.ZipString;

import java.util.Properties;

public class InitBean {
	public String appid = ""; // 游戏APPID
	public String appkey = ""; // 游戏应用Key
	public String merchantId; // 渠道商ID
	public String serverSeqNum; // 服务器编号
	public String gameId; // 游戏ID
	public String serverId; // 游戏服务器ID
	public String channel;
	public String rate; // 兑换比例
	public String gameName; // 游戏名
	/**
	 * Filled from the key isLandScape, not landScape; an absent key gives 0.
	 */
	public int landScape; // 横竖屏
	public String fgAppid = ""; // 平台APPID
	public String fgAdKey = ""; // 平台广告Key
	public String fgAppKey = ""; // 平台应用Key
	/**
	 * inflactBean sets this to 1 when the isFixed key is absent, although the field itself starts
	 * at 0.
	 */
	public int isFixed; //是否用定额支付
	public int debug;
	/**
	 * inflactBean sets this to 0 when the key is absent; any present value is parsed as a decimal
	 * int.
	 */
	public int usesdk = 0; // 是否启用多渠道
	public int ucDebug;
	public String payid;
	public String paykey;

	/**
	 * Returns null when config is null. In that case the given appid and appkey still go to
	 * MultiSDKUtils as platform id and key, along with a fixed ad key literal. With a config, the
	 * appid and appkey arguments are only fallbacks for fgAppid and fgAppKey. A present but
	 * non-decimal integer key makes Integer.parseInt throw NumberFormatException out of this
	 * method.
	 */
	public static InitBean inflactBean(Context ctx, Properties config, String appid, String appkey) {
		InitBean initBean = null;
		if (config != null) {
			initBean = new InitBean();
			if (config.getProperty("usesdk") == null)
				initBean.setUsesdk(0);
			else
				initBean.setUsesdk(Integer.parseInt(config.getProperty("usesdk")));

			// Absent app id and key become empty strings; present values are decoded through
			// ZipString before being stored.
			if (config.getProperty("appid") != null)
				initBean.setAppid(ZipString.zipString2Json(config.getProperty("appid")));
			else
				initBean.setAppid("");
			if (config.getProperty("appkey") != null)
				initBean.setAppkey(ZipString.zipString2Json(config.getProperty("appkey")));
			else
				initBean.setAppkey("");
			// String keys from here on are copied verbatim, so an absent key leaves the field null
			// rather than empty.
			initBean.setMerchantId(config.getProperty("merchantId"));
			initBean.setServerSeqNum(config.getProperty("serverSeqNum"));

			initBean.setGameId(config.getProperty("gameId"));
			initBean.setServerId(config.getProperty("serverId"));

			initBean.setRate(config.getProperty("rate"));

			initBean.setGameName(config.getProperty("gameName"));
			initBean.setChannel(config.getProperty("channel"));

			initBean.setLandScape(Integer.parseInt(config.getProperty("isLandScape") == null ? "0" : config
					.getProperty("isLandScape")));

			// The fallback is the method's appid argument, not the config's appid key. With
			// fgAppid absent and an appid argument of "123", fgAppid becomes "123" whatever the
			// appid key holds.
			if (config.getProperty("fgAppid") != null) {
				initBean.setFgAppid(ZipString.zipString2Json(config.getProperty("fgAppid")));
			} else {
				initBean.setFgAppid(appid);
			}
			if (config.getProperty("fgAppKey") != null)
				initBean.setFgAppKey(ZipString.zipString2Json(config.getProperty("fgAppKey")));
			else
				initBean.setFgAppKey(appkey);
			// The ad key always comes from the assets lookup, never from config. The three
			// platform values are then passed to MultiSDKUtils through the bean's getters, so it
			// receives the fallbacks chosen above.
			initBean.setFgAdKey(MultiSDKUtils.getAssetsAdkey(ctx));
			MultiSDKUtils.setFgAppid(ctx, initBean.getFgAppid());
			MultiSDKUtils.setFgAppkey(ctx, initBean.getFgAppKey());
			MultiSDKUtils.setFgAdkey(ctx, initBean.getFgAdKey());
			
			// Absent isFixed yields 1, a present "0" yields 0.
			initBean.setIsFixed(Integer.parseInt(config.getProperty("isFixed") == null ? "1" : config.getProperty("isFixed")));
			
			// debug and ucDebug both default to 0 when absent.
			initBean.setDebug(Integer.parseInt(config.getProperty("debug") == null ? "0" : config.getProperty("debug")));
			
			initBean.setUcDebug(Integer.parseInt(config.getProperty("ucDebug") == null ? "0" : config
					.getProperty("ucDebug")));
			
			// payid and paykey are copied as they are, so they are null if absent.
			initBean.setPayid(config.getProperty("payid"));
			initBean.setPaykey(config.getProperty("paykey"));
		}else{
			MultiSDKUtils.setFgAppid(ctx, appid);
			MultiSDKUtils.setFgAppkey(ctx, appkey);
			MultiSDKUtils.setFgAdkey(ctx, "10000");
		}

		return initBean;
	}

	public int getUsesdk() {
		return usesdk;
	}

	public void setUsesdk(int usesdk) {
		this.usesdk = usesdk;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getServerSeqNum() {
		return serverSeqNum;
	}

	public void setServerSeqNum(String serverSeqNum) {
		this.serverSeqNum = serverSeqNum;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public int getLandScape() {
		return landScape;
	}

	public void setLandScape(int landScape) {
		this.landScape = landScape;
	}

	public String getFgAppid() {
		return fgAppid;
	}

	public void setFgAppid(String fgAppid) {
		this.fgAppid = fgAppid;
	}

	public String getFgAdKey() {
		return fgAdKey;
	}

	public void setFgAdKey(String fgAdKey) {
		this.fgAdKey = fgAdKey;
	}

	public int getIsFixed() {
		return isFixed;
	}

	public void setIsFixed(int isFixed) {
		this.isFixed = isFixed;
	}

	public String getFgAppKey() {
		return fgAppKey;
	}

	public void setFgAppKey(String fgAppKey) {
		this.fgAppKey = fgAppKey;
	}

	public int getDebug() {
		return debug;
	}

	public void setDebug(int debug) {
		this.debug = debug;
	}

	
	public int getUcDebug() {
		return ucDebug;
	}

	public void setUcDebug(int ucDebug) {
		this.ucDebug = ucDebug;
	}

	public String getPayid() {
		return payid;
	}

	public void setPayid(String payid) {
		this.payid = payid;
	}

	public String getPaykey() {
		return paykey;
	}

	public void setPaykey(String paykey) {
		this.paykey = paykey;
	}

}
