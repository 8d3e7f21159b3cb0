/*
 * Lives only to host a logout confirmation: the dialog is built in onCreate and cannot be
 * cancelled, so the back key cannot close it without an answer. Both buttons read the static
 * _360.logoutListener, which has to be set before this activity starts.
 */
package com.melteren.multisdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.melteren.multisdk.api.sdk._360;

/**
 * 360渠道退出登录确认：确定时通知 _360.logoutListener 成功，取消时失败，均关闭本页
 */
public class Exit360 extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AlertDialog.Builder(this).setTitle("退出登录").setMessage("确定要退出当前账号吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						_360.logoutListener.onSuccess(new Bundle());
						finish();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						_360.logoutListener.onFailture(-1, "取消退出");
						finish();
					}
				}).setCancelable(false).show();
	}
}
