/*
 * Waits for a package-added broadcast whose data names the Alipay client package, then starts the
 * recharge activity's background task; broadcasts for any other package are ignored.
 */
package com.valrevia.easytaxi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class AlipayInstallReceiver extends BroadcastReceiver {
	final RechargeActivity activity;

	AlipayInstallReceiver(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String dataString = intent.getDataString();
		if (TextUtils.equals(dataString, "package:com.alipay.android.app")) {
			activity.startBackgroundTask();
		}
	}

}
