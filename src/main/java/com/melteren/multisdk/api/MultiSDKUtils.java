/*
 * Every stored value goes through the private prefs, get and set trio, so all share one private
 * preferences file and read as empty strings when unset. selectPayAmount returns before the user
 * answers; the result reaches the Handler later as a message.
 */
package com.melteren.multisdk.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputType;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.Properties;

/**
 * 多渠道SDK的公共工具：平台参数与登录信息的保存、设备号、MD5、assets 配置与金额选择
 */
public class MultiSDKUtils {
	private static final String PREFS = "multisdk";

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static String get(Context ctx, String key) {
		return prefs(ctx).getString(key, "");
	}

	private static void set(Context ctx, String key, String value) {
		// commit writes synchronously, so a read right after this call sees the new value.
		prefs(ctx).edit().putString(key, value).commit();
	}

	public static String getFgAppid(Context ctx) {
		return get(ctx, "fgAppid");
	}

	public static void setFgAppid(Context ctx, String appid) {
		set(ctx, "fgAppid", appid);
	}

	public static String getFgAppkey(Context ctx) {
		return get(ctx, "fgAppkey");
	}

	public static void setFgAppkey(Context ctx, String appkey) {
		set(ctx, "fgAppkey", appkey);
	}

	public static String getFgAdkey(Context ctx) {
		return get(ctx, "fgAdkey");
	}

	public static void setFgAdkey(Context ctx, String adkey) {
		set(ctx, "fgAdkey", adkey);
	}

	public static String getToken(Context ctx) {
		return get(ctx, "token");
	}

	public static void setToken(Context ctx, String token) {
		set(ctx, "token", token);
	}

	public static String getUsername(Context ctx) {
		return get(ctx, "username");
	}

	public static void setUsername(Context ctx, String username) {
		set(ctx, "username", username);
	}

	public static String getPassword(Context ctx) {
		return get(ctx, "password");
	}

	public static void setPassword(Context ctx, String password) {
		set(ctx, "password", password);
	}

	/**
	 * 设备号
	 */
	public static String getSerial(Context ctx) {
		return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String Md5(String text) {
		try {
			// Hashes the UTF-8 bytes of text; a null text throws NullPointerException, which the
			// catch wraps in IllegalStateException.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0 to 255, so byte -1 prints as ff; sixteen
				// digest bytes give 32 lowercase hex characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 读取 assets 中的配置文件，不存在时为 null
	 */
	public static Properties readPropertites(Context ctx, String name) {
		try {
			InputStream in = ctx.getAssets().open(name);
			Properties properties = new Properties();
			// Loading through a UTF-8 reader lets values hold non-ASCII text without escapes; any
			// read or parse error, not just a missing file, gives null.
			properties.load(new InputStreamReader(in, "UTF-8"));
			in.close();
			return properties;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * assets 中打包的广告Key，没有时为 10000
	 */
	public static String getAssetsAdkey(Context ctx) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(ctx.getAssets().open("adkey"), "UTF-8"));
			// Only the first line counts and it is trimmed; an empty first line, a missing file or
			// a read error all fall through to the default.
			String adkey = reader.readLine();
			reader.close();
			if (adkey != null && !"".equals(adkey.trim())) {
				return adkey.trim();
			}
		} catch (Exception e) {
		}
		return "10000";
	}

	/**
	 * 选择充值金额：确定时 what 1、arg1 为金额，取消时 what 0
	 */
	public static void selectPayAmount(Context ctx, int amount, final Handler handler) {
		final EditText input = new EditText(ctx);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		input.setText(amount + "");
		// Not cancelable, so back or an outside tap cannot close it; the handler hears only
		// through one of the two buttons.
		new AlertDialog.Builder(ctx).setTitle("请输入充值金额").setView(input)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int money;
						try {
							// Empty, non-numeric or out-of-range text parses as 0, e.g.
							// 99999999999 overflows int and becomes 0, and anything below 1 is
							// answered like cancel.
							money = Integer.parseInt(input.getText().toString().trim());
						} catch (NumberFormatException e) {
							money = 0;
						}
						if (money < 1) {
							handler.sendEmptyMessage(0);
						} else {
							// The amount travels in arg1 with arg2 0 and no object; e.g. entering
							// 30 sends what 1, arg1 30.
							handler.obtainMessage(1, money, 0).sendToTarget();
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						handler.sendEmptyMessage(0);
					}
				}).setCancelable(false).show();
	}
}
