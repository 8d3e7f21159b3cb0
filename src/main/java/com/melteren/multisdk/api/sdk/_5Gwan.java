/*
 * Implements SDKInterface around a com.cyberio.fg._5Gwan instance held in fg, built once from the
 * app id and key in InitBean. Login results arriving through a com.cyberio.ResultListener are
 * checked against the app's server before the caller's listener hears of them. Pay first creates
 * an order on the server and then passes the order's values back through fg. Switch-account,
 * change-account and logout results are forwarded, and FGwan.sendLog records steps along the way.
 */
package com.melteren.multisdk.api.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginBean;
import com.melteren.multisdk.api.MultiSDKUtils;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.http.AppClient;
import com.melteren.multisdk.http.RequestParams;
import com.melteren.multisdk.utils.ZipString;
import com.google.gson.Gson;

import org.json.JSONObject;

public class _5Gwan implements SDKInterface{
	com.cyberio.fg._5Gwan fg;
	public _5Gwan(Context context,InitBean init) {
		// Created with the app id and key from init; only the app id goes into the log line.
		fg = new com.cyberio.fg._5Gwan(context, init.getAppid(), init.getAppkey());
		FGwan.sendLog("初始化信息：key:" + init.getAppid());
	}

	public void setCurrentContext(Context context) {
		fg.setCurrentContext(context);
	}

	@Override
	public void setSwitchAccountListener(final com.melteren.multisdk.api.ResultListener listener) {
		// Both outcomes are logged and then forwarded unchanged.
		fg.setSwitchAccountListener(new com.cyberio.ResultListener(){
			@Override
			public void onFailture(int code, String content) {
				FGwan.sendLog("切换账号失败");
				listener.onFailture(code, content);
			}

			@Override
			public void onFinish(Bundle values) {
				FGwan.sendLog("切换账号成功");
				listener.onSuccess(values);
			}
		});
	}

	@Override
	public void login(Context context, final ResultListener loginListener, LoginBean login) {
		// A null loginListener makes this call a no-op; nothing is started.
		if(loginListener != null ){
			fg.login(new com.cyberio.ResultListener(){
				@Override
				public void onFinish(Bundle values) {
					// The token, userid and username delivered in values are sent with the app id,
					// device serial and ad key for server verification.
					RequestParams params = new RequestParams();
					params.put("app_id", MultiSDKUtils.getFgAppid(context));
					params.put("device_id", MultiSDKUtils.getSerial(context));
					params.put("ad_key", MultiSDKUtils.getFgAdkey(context));
					params.put("token", values.getString("token"));
					params.put("userid", values.getString("userid"));
					params.put("username", values.getString("username"));
					AppClient.post("http://app.sdk.example:9000/sdk/user/verify.php",params,new Handler(){
						@Override
						public void dispatchMessage(Message msg) {
							super.dispatchMessage(msg);
							// -1 reports a network error, 1 parses the reply, and any other value
							// is a login failure; failures after the server call use code 203.
							switch (msg.what) {
							case -1:
								loginListener.onFailture(203, "网络错误，请稍后重试");
								break;
							case 1:
								try {
									JSONObject jsonObj = new JSONObject(msg.obj.toString());
									int state = jsonObj.getInt("state");
									// On state 1 only the token and username are stored; unlike
									// _360, there is no refresh token, pass code or anti-addiction
									// step.
									if (state == 1) {
										JSONObject data = jsonObj.getJSONObject("data");
										String token = data.getString("token");
										MultiSDKUtils.setToken(context, token);
										String uid = data.getString("userid");
										String uname = data.getString("username");
										MultiSDKUtils.setUsername(context, uname);
										Bundle bundle = new Bundle();
										bundle.putString("token", token);
										bundle.putString("userid", uid);
										bundle.putString("username", uname);
										loginListener.onSuccess(bundle);
									} else if (state == 0) {
										loginListener.onFailture(203, jsonObj.getString("message"));
									}
								} catch (Exception e) {
									loginListener.onFailture(203, "登录失败，请稍后重试");
								}
								break;
							default:
								loginListener.onFailture(203, "登录失败，请稍后重试");
								break;
						}
						}
					});
				}
				
				@Override
				public void onFailture(int code, String content) {
					// Failures from this step are passed on with their original code and text,
					// without a server call.
					loginListener.onFailture(code, content);
				}
			});
		}
	}

	@Override
	public void pay(final Context context,String productName,final String serverId,final int money,final String object,final ResultListener payListener) {
		RequestParams params = new RequestParams();
		params.put("app_id", MultiSDKUtils.getFgAppid(context));
		params.put("token", MultiSDKUtils.getToken(context));
		params.put("object", object);
		// Uses the same double-MD5 sign as _360.pay, but no refresh_token is sent.
		params.put("sign", MultiSDKUtils.Md5(MultiSDKUtils.Md5(MultiSDKUtils.getFgAppkey(context)+"_"+MultiSDKUtils.getToken(context))));
		params.put("money", money+"");
		params.put("sid", serverId);
		params.put("productName", productName);
		// The request is logged in ZipString-encoded form.
		FGwan.sendLog("5G充值提交："+ZipString.json2ZipString(params.toString()));
		AppClient.post("http://app.sdk.example:9000/sdk/order/create.php",params,new Handler(){
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				// obj may be null, so it is checked before it is logged.
				if(msg.obj != null)
					FGwan.sendLog("5G充值返回:"+ZipString.json2ZipString(msg.obj.toString()));
				else FGwan.sendLog("5G充值返回 msg.obj NUll");
				switch (msg.what) {
				case -1:
					// This class reports its own failures with code -1, where _360 uses 203.
					payListener.onFailture(-1, "网络错误，请稍后重试");
					FGwan.sendLog("5G充值异常：网络错误");
					break;
				case 1:
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						int state = jsonObj.getInt("state");
						if (state == 1) {
							String data = jsonObj.getString("data");
							Gson gson = new Gson();
							PayBean payBean = gson.fromJson(data, PayBean.class);
							// money, object and serverId come from the server's PayBean, not from
							// this method's arguments.
							fg.pay(payBean.getMoney(), payBean.getObject(), payBean.getServerId(), new com.cyberio.ResultListener(){
								@Override
								public void onFinish(Bundle values) {
									payListener.onSuccess(values);
								}

								@Override
								public void onFailture(int code, String content) {
									payListener.onFailture(code, content);
								}
								
							});
						} else if (state == 0) {
							payListener.onFailture(-1, jsonObj.getString("message"));
						}
					} catch (Exception e) {
						FGwan.sendLog("5G支付发生异常："+e.getMessage());
						payListener.onFailture(-1, "支付失败，请稍后重试");
					}
					break;
				default:
					payListener.onFailture(-1, "支付失败，请稍后重试");
					break;
			}
			}
		});
	}

	@Override
	public void logout(Context context, com.melteren.multisdk.api.ResultListener listener) {
		// Success is reported at once with an empty Bundle, without waiting for any result.
		fg.logout();
		listener.onSuccess(new Bundle());
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onStop() {
		
	}
	
	@Override
	public void changeAccount(Context context,final com.melteren.multisdk.api.ResultListener listener) {
		// Results are forwarded unchanged; unlike login, this path makes no server verification.
		fg.changeAccount(new com.cyberio.ResultListener(){
			@Override
			public void onFinish(Bundle values) {
				listener.onSuccess(values);
			}

			@Override
			public void onFailture(int code, String content) {
				listener.onFailture(code, content);
			}
		});
	}

	@Override
	public void submitRoleInfo(String serverId, String ServerName,	String roleId, String roleName, String roleLevel) {
		
	}
}
