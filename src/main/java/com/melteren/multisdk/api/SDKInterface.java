/*
 * Declares the operations a game calls on whichever channel is in use: login, account switch,
 * logout, payment, role submission and two activity lifecycle hooks. AnzhiSDK, GfanSDK and
 * MeizuSDK implement it and report results through the ResultListener each call receives.
 */
package com.melteren.multisdk.api;

import android.content.Context;

/**
 * 各渠道SDK的统一接口
 */
public interface SDKInterface {
	/**
	 * 玩家登录
	 */
	public void login(final Context ctx, final ResultListener listener, final LoginBean login);

	/**
	 * 游戏内切换账号
	 */
	public void changeAccount(final Context ctx, final ResultListener listener);

	/**
	 * 玩家登出
	 */
	public void logout(final Context ctx, final ResultListener listener);

	/**
	 * 支付接口
	 */
	public void pay(final Context ctx, final String productName, final String serverId, final int money,
                    final String extData, final ResultListener listener);

	/**
	 * 提交角色信息
	 */
	public void submitRoleInfo(String serverId, String serverName, String roleId, String roleName,
                               String roleLevel);
	/**
	 * 处理activity生命周期onStop方法事件
	 */
	void onStop();

	/**
	 * 处理activity生命周期onResume方法事件
	 */
	void onResume();
	
	/**
	 * Of the implementations here, only AnzhiSDK keeps this listener, using it for a verified
	 * login while a switch is pending.
	 */
	void setSwitchAccountListener(final ResultListener listener);
}
