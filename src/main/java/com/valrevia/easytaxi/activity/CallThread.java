/*
 * Waits on a worker thread, sleeping 200 ms per check, until AppConfig.currentLocation is
 * non-null, then obtains the SocketNetwork instance with the activity's uiHandler.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.network.SocketNetwork;

class CallThread implements Runnable {

	final EasyTaxiActivity activity;

	CallThread(EasyTaxiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// 等待取得当前位置
		while (AppConfig.currentLocation == null) {
			try {
				// InterruptedException is swallowed, so only a known location ends the loop.
				Thread.sleep(200);
			} catch (InterruptedException e) {
			}
		}
		SocketNetwork.getInstance(activity.uiHandler, activity);
	}
}
