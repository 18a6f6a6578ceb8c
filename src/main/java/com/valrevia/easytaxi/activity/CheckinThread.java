/*
 * Queries points over HTTP on a background thread and reports to messageHandler. It sends what 1
 * on success and what 2 on failure.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.network.HttpNetwork;

class CheckinThread implements Runnable {

	final EasyTaxiActivity activity;

	CheckinThread(EasyTaxiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		final HttpNetwork httpNetwork = HttpNetwork.getInstance(activity);
		if(httpNetwork.queryPoints((byte)1))
		{
			// On success lastError carries the returned text, so it is copied into checkinInfo
			// before message 1 is sent.
			AppConfig.checkinInfo = HttpNetwork.lastError;
			activity.messageHandler.obtainMessage(1).sendToTarget();
		}
		else
		{
			activity.messageHandler.obtainMessage(2).sendToTarget();
		}
	}
}
