/*
 * Adapts the Matrix login and payment screens, shown through ContainerActivity, to SDKInterface
 * and checks each result against the app's own server. Login opens ContainerActivity;
 * mLoginCallback takes an authorization code from the reply and posts it to the verify endpoint,
 * then saves the returned tokens and passes them to the caller's listener. Pay first posts an
 * order request. Depending on the returned PayBean type, it either opens the ContainerActivity pay
 * screen, whose result reaches mPayCallback, or hands the order to a com.cyberio.fg._5Gwan object.
 * Login and pay share the loginBusy flag, and a refresh token kept in SharedPreferences links the
 * two flows.
 */
package com.melteren.multisdk.api.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.melteren.multisdk.Exit360;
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
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class _360 implements SDKInterface {
	private Context context;

	/**
	 * Key read from the "data" object of a login reply by parseAuthorizationCode.
	 */
	private static final String AUTH_CODE = "code";

	private ResultListener listener;

	/**
	 * Static, so the InitBean of the last constructed instance decides orientation and the fixed
	 * flag for every instance.
	 */
	public static InitBean init;

	/**
	 * Sent as response_type in both the login and the switch intents; the reply is then parsed for
	 * the "code" value.
	 */
	protected static final String RESPONSE_TYPE_CODE = "code";

	/**
	 * Name of the private SharedPreferences file that holds the refresh token under the key TOKEN.
	 */
	private final String PREFS = "prefs";

	private final String TOKEN = "token";
	/**
	 * Public and static; logout stores the caller's listener here and reports nothing itself.
	 */
	public static ResultListener logoutListener;

	/**
	 * Filled from the verify reply after each successful login, with JSON null stored as "", and
	 * passed on to the anti-addiction query.
	 */
	private static String qihooUserId = "";
	private static String qihooAccessToken = "";

	public _360(Context context, InitBean init) {
		this.context = context;
		_360.init = init;
	}

	@Override
	public void setSwitchAccountListener(ResultListener listener) {
	}

	/**
	 * Set by login and pay before they start work and cleared by the callback or handler that ends
	 * it. While it is set, either call only shows a toast, so a login in progress blocks a payment
	 * and the reverse.
	 */
	private boolean loginBusy = false;

	@Override
	public void login(Context context, ResultListener loginListener,
			LoginBean login) {
		// Kept because the intent builders, the callbacks and the anti-addiction query all read
		// this field rather than a parameter.
		this.context = context;
		this.listener = loginListener;
		if (loginBusy) {
			Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
		} else {
			loginBusy = true;
			// Landscape when the landscape value in init is 1; the background is always requested
			// transparent.
			Intent intent = getLoginIntent(_360.init.getLandScape() == 1, true);
			Matrix.invokeActivity(context, intent, mLoginCallback);
		}
	}

	@Override
	public void pay(Context context, final String productName,
			final String serverId, final int money, final String object,
			final ResultListener payListener) {
		this.listener = payListener;
		if (loginBusy) {
			Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
		} else {
			// This is the same flag that login uses, so a payment cannot start while a login is
			// still waiting for its result.
			loginBusy = true;
			RequestParams params = new RequestParams();
			params.put("app_id", MultiSDKUtils.getFgAppid(context));
			params.put("token", MultiSDKUtils.getToken(context));
			params.put("object", object);
			// The sign is the MD5 of the MD5 of appkey, "_" and the stored token; for appkey "k"
			// and token "t" it is Md5(Md5("k_t")).
			params.put("sign", MultiSDKUtils.Md5(MultiSDKUtils.Md5(MultiSDKUtils
					.getFgAppkey(context)
					+ "_"
					+ MultiSDKUtils.getToken(context))));
			params.put("money", money + "");
			params.put("sid", serverId);
			params.put("productName", productName);
			// Unlike _5Gwan.pay, this request also carries the stored refresh token, which the
			// order reply may replace.
			params.put("refresh_token", this.getRefreshToken(context));
			AppClient.post("http://app.sdk.example:9000/sdk/order/create.php", params,
					new Handler() {
						@Override
						public void dispatchMessage(Message msg) {
							super.dispatchMessage(msg);
							// Cleared before the switch so that every outcome, errors included,
							// frees login and pay again.
							loginBusy = false;
							// what is -1 for a network error and 1 when a reply body arrived in
							// obj; any other value is a failure.
							switch (msg.what) {
							case -1:
								payListener.onFailture(203, "网络错误，请稍后重试");
								break;
							case 1:
								try {
									JSONObject jsonObj = new JSONObject(msg.obj.toString());
									int state = jsonObj.getInt("state");
									if (state == 1) {
										String data = jsonObj.getString("data");
										Gson gson = new Gson();
										PayBean payBean = gson.fromJson(data, PayBean.class);
										// Type 0 uses the ContainerActivity pay screen. Any other
										// type passes the order's money, with the caller's object
										// and serverId, to a com.cyberio.fg._5Gwan built from the
										// stored app id and key.
										if (payBean.getType() == 0) {
											// The refresh token from the order reply replaces the
											// stored one before the pay screen opens.
											setRefreshToken(context, payBean.getRefresh_token());
											Intent intent = getPayIntent(payBean,
													_360.init.getLandScape() == 1,
													_360.init.getIsFixed() == 1);
											// getPayIntent sets no function_code, so it is added
											// here; the builders use 1 for login, 14 for switching
											// and 11 for anti-addiction, and payment uses 2.
											intent.putExtra("function_code", 2);
											intent.putExtra("login_bg_transparent",true);
											Matrix.invokeActivity(context, intent, mPayCallback);
										} else {
											com.cyberio.fg._5Gwan fg = new com.cyberio.fg._5Gwan(context,
													MultiSDKUtils.getFgAppid(context),
													MultiSDKUtils.getFgAppkey(context));
											fg.pay(payBean.getMoney(), object,serverId, new com.cyberio.ResultListener() {
														@Override
														public void onFinish(Bundle values) {
															payListener.onSuccess(values);
														}

														@Override
														public void onFailture(int code,
																String content) {
															payListener.onFailture(code,content);
														}
													});
										}
									} else if (state == 0) {
										payListener.onFailture(203, jsonObj.getString("message"));
									}
								} catch (Exception e) {
									payListener.onFailture(203, "支付失败，请稍后重试");
								}
								break;
							default:
								payListener.onFailture(203, "支付失败，请稍后重试");
								break;
						}
						}
					});
		}
	}

	/**
	 * Shows a toast about the player's anti-addiction status, queried through Matrix with the
	 * given id and token. Status 0 means no registration was found and 1 means a minor; other
	 * statuses and non-zero error codes show nothing.
	 */
	protected void doAntiAddictionQuery(String qihooUserId,
			String qihooAccessToken) {
		// Skipped when there is no context or when the stored refresh token reads back as null or
		// empty.
		if (context == null || this.getRefreshToken(context) == null
				|| "".equals(this.getRefreshToken(context)))
			return;
		Intent intent = getAntiAddictionIntent(qihooUserId, qihooAccessToken);
		Matrix.execute(context, intent, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				JSONObject json;
				boolean hasError = TextUtils.isEmpty(data);
				try {
					if (!hasError) {
						json = new JSONObject(data);
						int error_code = json.getInt("error_code");
						if (error_code == 0) {
							JSONObject content = json.getJSONObject("content");
							JSONArray ret = content.getJSONArray("ret");
							// Only the first entry of ret is examined.
							json = ret.getJSONObject(0);
							int status = json.getInt("status");
							if (status == 0) {
								Toast.makeText(context, "防沉迷系统没有查询到您的信息，请尽快完成防沉迷实名制登记.",
										Toast.LENGTH_LONG).show();
							} else if (status == 1) {
								Toast.makeText(
										context,
										"亲，您好，您未成年哦，请合理安排游戏时间，健康游戏，如果长时间在线，会造成您的游戏收益降低哦。",
										Toast.LENGTH_LONG).show();
							}
						}
					}
				} catch (JSONException e) {
				}
			}
		});
	}

	/**
	 * 获取登陆Intent
	 */
	private Intent getLoginIntent(boolean isLandScape, boolean isBgTransparent) {
		// Builds the ContainerActivity intent with function_code 1; it differs from
		// getSwitchIntent only in that code.
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putBoolean("login_bg_transparent",
				isBgTransparent);
		bundle.putString("response_type", RESPONSE_TYPE_CODE);
		bundle.putInt("function_code", 1);
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	
	/**
	 * 获取切换账号Intent
	 */
	private Intent getSwitchIntent(boolean isLandScape, boolean isBgTransparent) {
		// Same bundle as getLoginIntent except for function_code 14.
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putBoolean("login_bg_transparent",
				isBgTransparent);
		bundle.putString("response_type", RESPONSE_TYPE_CODE);
		bundle.putInt("function_code", 14);
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * 解析获取授权码
	 */
	private String parseAuthorizationCode(String result) {
		// Returns "" for an empty result, a non-zero error_code or unparsable JSON, so callers
		// only need to test for the empty string. A missing error_code reads as 0 through optInt
		// and counts as success.
		String accessToken = "";
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				int errCode = json.optInt("error_code");
				if (errCode == 0) {
					accessToken = json.optJSONObject("data").optString(
							AUTH_CODE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return accessToken;
	}

	/**
	 * 获取支付Intent
	 */
	protected Intent getPayIntent(PayBean payBean, boolean isLandScape,
			boolean isShowMobile) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putString("access_token",
				payBean.getAccess_token());
		// The same user id fills both qihoo_user_id and app_user_id.
		bundle.putString("qihoo_user_id", payBean.getUserid());
		// The amount is the order's money times 100, as text; an integer money of 6 gives "600".
		bundle.putString("amount", payBean.getMoney() * 100 + "");
		bundle.putString("rate", payBean.getRate());
		bundle.putString("product_name",
				payBean.getProductName());
		bundle.putString("product_id", payBean.getProductId());
		bundle.putString("notify_uri", payBean.getNotifyUrl());
		bundle.putString("app_name", payBean.getGameName());
		bundle.putString("app_user_name", payBean
				.getUserName());
		bundle.putString("app_user_id", payBean.getUserid());
		// The order's change id is sent as the app order id.
		bundle.putString("app_order_id", payBean.getChange_id());
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * 获取防沉迷Intent
	 */
	private Intent getAntiAddictionIntent(String qihooUserId,
			String qihooAccessToken) {
		// Only the token, the user id and function_code 11 are sent; no orientation is set.
		Bundle bundle = new Bundle();
		bundle.putString("access_token", qihooAccessToken);
		bundle.putString("qihoo_user_id", qihooUserId);
		bundle.putInt("function_code", 11);
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * 登录回调
	 */
	private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			// A null reply is reported as a cancelled login with code -1.
			if (data == null) {
				loginBusy = false;
				if (listener != null) {
					listener.onFailture(-1, "Cancel login");
				}
			} else {
				String authorizationCode = parseAuthorizationCode(data);

				// With no code in the reply, login fails without contacting the server.
				if (authorizationCode == null || "".equals(authorizationCode)) {
					loginBusy = false;
					listener.onFailture(203, "登录失败，请稍后再试");
				} else {
					RequestParams params = new RequestParams();
					params.put("app_id", MultiSDKUtils.getFgAppid(context));
					// The device serial and ad key go to the server together with the one-time
					// authorization code.
					params.put("device_id", MultiSDKUtils.getSerial(context));
					params.put("ad_key", MultiSDKUtils.getFgAdkey(context));
					params.put("code", authorizationCode);
					AppClient.post("http://app.sdk.example:9000/sdk/user/verify.php",
							params,new Handler(){
						@Override
						public void dispatchMessage(Message msg) {
							super.dispatchMessage(msg);
							// Cleared on every server outcome so that login and pay become
							// available again.
							loginBusy = false;
							switch (msg.what) {
							case -1:
								listener.onFailture(203, "网络错误，请稍后重试");
								break;
							case 1:
								try {
									JSONObject jsonObj = new JSONObject(msg.obj.toString());
									int state = jsonObj.getInt("state");
									if (state == 1) {
										JSONObject data = jsonObj.getJSONObject("data");
										String refresh_token = data.getString("refresh_token");
										setRefreshToken(context, refresh_token);
										// JSON null in these fields becomes "" before it is stored
										// in the static fields.
										_360.qihooUserId = data.isNull("qihooUserId")?"":data.getString("qihooUserId");
										_360.qihooAccessToken = data.isNull("accessToken")?"":data.getString("accessToken");
										// Runs after the refresh token is stored, because the
										// query returns early when that token is empty.
										doAntiAddictionQuery(_360.qihooUserId, _360.qihooAccessToken);
										String token = data.getString("token");
										MultiSDKUtils.setToken(context, token);
										String uid = data.getString("userid");
										String uname = data.getString("username");
										MultiSDKUtils.setUsername(context, uname);
										String pw = data.getString("pass_code");
										// The pass code is stored after ZipString.json2ZipString
										// encoding, in the same way as the refresh token.
										MultiSDKUtils.setPassword(context,ZipString.json2ZipString(pw));
										// The caller receives token, userid and username; the
										// other values are only stored.
										Bundle bundle = new Bundle();
										bundle.putString("token", token);
										bundle.putString("userid", uid);
										bundle.putString("username", uname);
										listener.onSuccess(bundle);
									} else if (state == 0) {
										listener.onFailture(203, jsonObj.getString("message"));
									}
								} catch (Exception e) {
									// A missing key, bad JSON or an exception from any of the
									// storing steps ends as a login failure.
									listener.onFailture(203, "登录失败，请稍后重试");
								}
								break;
							default:
								listener.onFailture(203, "登录失败，请稍后重试");
								break;
						}
						}
					});
				}
			}
		}
	};

	/**
	 * 支付回调
	 */
	protected IDispatcherCallback mPayCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			// Cleared first so that the flag is freed even when the reply cannot be parsed.
			loginBusy = false;
			try {
				// Null or malformed data throws here, and the catch reports it as a failure.
				JSONObject json = new JSONObject(data);
				int errCode = json.getInt("error_code");
				// -2 means in progress, -1 cancelled, and 0 success with an empty Bundle; 1 and
				// every other code are failures, all reported with code 203.
				switch (errCode) {
				case -2:
					listener.onFailture(203, "支付进行中");
					break;
				case -1:
					listener.onFailture(203, "取消支付");
					break;
				case 0:
					// 支付成功
					listener.onSuccess(new Bundle());
					break;
				case 1:
					listener.onFailture(203, "支付失败");
					break;
				default:
					listener.onFailture(203, "支付失败");
					break;
				}
			} catch (Exception e) {
				listener.onFailture(203, "支付失败");
			}
		}
	};

	/**
	 * Stores the listener in the public static logoutListener and starts Exit360; this method
	 * reports no result itself.
	 */
	@Override
	public void logout(Context context, ResultListener listener) {
		// 添加自定义的退出版本
		_360.logoutListener = listener;
		Intent intent = new Intent(context, Exit360.class);
		context.startActivity(intent);
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onStop() {

	}

	/**
	 * 刷新用户登陆信息
	 */
	private void setRefreshToken(Context context, String rt) {
		SharedPreferences uiState = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = uiState.edit();
		// The refresh token is saved in ZipString-encoded form, and commit writes it synchronously
		// before returning.
		editor.putString(TOKEN, ZipString.json2ZipString(rt));
		editor.commit();
	}

	/**
	 * 获取用户登陆信息
	 */
	private String getRefreshToken(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// A missing key reads as "" and is decoded through ZipString.zipString2Json.
		return ZipString.zipString2Json(preferences.getString(TOKEN, ""));
	}

	/**
	 * Opens the switch screen with function_code 14 and reuses mLoginCallback, so a switch ends in
	 * the same server verification and token storage as a login. Unlike login, it neither checks
	 * nor sets loginBusy.
	 */
	@Override
	public void changeAccount(Context context,ResultListener listener) {
		this.listener = listener;
		Intent intent = getSwitchIntent(_360.init.getLandScape() == 1, true);
		Matrix.invokeActivity(context, intent, mLoginCallback);
	}

	@Override
	public void submitRoleInfo(String serverId, String ServerName,
			String roleId, String roleName, String roleLevel) {
		
	}
}
