/*
 * Read-only holder of an order's fields: it exposes getters and sets nothing itself, so an unset
 * number reads 0 and an unset string null.
 */
package com.melteren.multisdk.api;

/**
 * 服务器创建的订单
 */
public class PayBean {
	private int type; // 0: 360支付, 1: 5G玩支付
	/**
	 * A whole amount; AnzhiOrderCallback passes it straight to the Anzhi pay call.
	 */
	private int money;
	private String object;
	private String serverId;
	/**
	 * The value AnzhiOrderCallback writes into its pay log line.
	 */
	private String change_id;
	private String productName;
	private String userid;
	private String userName;
	private String access_token;
	private String refresh_token;
	private String rate;
	private String productId;
	private String notifyUrl;
	private String gameName;

	public int getType() {
		return type;
	}

	public int getMoney() {
		return money;
	}

	public String getObject() {
		return object;
	}

	public String getServerId() {
		return serverId;
	}

	public String getChange_id() {
		return change_id;
	}

	public String getProductName() {
		return productName;
	}

	public String getUserid() {
		return userid;
	}

	public String getUserName() {
		return userName;
	}

	public String getAccess_token() {
		return access_token;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public String getRate() {
		return rate;
	}

	public String getProductId() {
		return productId;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getGameName() {
		return gameName;
	}
}
