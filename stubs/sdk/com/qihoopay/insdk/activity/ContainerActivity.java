/*
 * Stand-in for the Qihoo 360 SDK's screen (sign-in, switch account, pay): an empty screen; the
 * stand-in Matrix gives the answers.
 */
package com.qihoopay.insdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
