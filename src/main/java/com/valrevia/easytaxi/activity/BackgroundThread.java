/*
 * Runs off the UI thread to match the local order with the server's view through queryDriverState.
 * On success with orderState 4 it posts OrderAcceptedRunnable to uiHandler; on any other success
 * it submits the order again with SubmitOrderTask on a new thread. On failure it either resubmits
 * through RetrySubmitTask or posts CallTaxiFailRunnable.
 */
package com.valrevia.easytaxi.activity;

import android.util.Log;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.network.HttpNetwork;

class BackgroundThread implements Runnable {

	final EasyTaxiActivity activity;

	BackgroundThread(EasyTaxiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final HttpNetwork httpNetwork = HttpNetwork.getInstance(EasyTaxiActivity.appContext);
		if (httpNetwork.queryDriverState()) {
			
			Log.e("syncOrderState","syncOrderState");
			if (AppConfig.orderState == 4) {
				// 如果司机已经响应
				activity.uiHandler.post(new OrderAcceptedRunnable(this));
			} else {
				new Thread(new SubmitOrderTask(this)).start();
			}
		} else {
			Log.e("syncOrderState","syncOrderState@@@@@@@@@");
			// Only an exact match of lastError with this text leads to resubmission; any other
			// error text posts CallTaxiFailRunnable.
			if(HttpNetwork.lastError.equals("订单不存在")){
				Log.e("syncOrderState","syncOrderState@@@@@@@@@!!!!!!!!!");
				// 这时候提交订单
				new Thread(new RetrySubmitTask(this)).start();
			}else{
			// 打车失败
			    activity.uiHandler.post(new CallTaxiFailRunnable(this));
			}
		}
	}
}
