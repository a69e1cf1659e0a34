/*
 * Broadcast receiver whose onReceive does nothing, so every broadcast it is registered for is
 * ignored.
 */
package com.hc.view.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 
 * @ClassName: SMSReceiver 
 * @Description: 短信接收器
 *
 */
public class SMSReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
