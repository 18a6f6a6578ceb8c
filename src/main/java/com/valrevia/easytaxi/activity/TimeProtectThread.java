/*
 * Counts down remainingSeconds once per second and posts CountdownUpdateTask on each tick to show
 * the count. If the count reaches zero without cancelTimer being called, an order still in state 0
 * moves to state 3 and QueryOverTask is posted.
 */
package com.valrevia.easytaxi.activity;

import android.util.Log;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.AppLog;

/**
 * 打车等待查询结果计时器
 */
class TimeProtectThread extends Thread {
	final EasyTaxiActivity activity;
	int remainingSeconds; // 剩余秒数
	private boolean running;

	/**
	 * 构造函数，只初始化本地执行上下文
	 * 
	 * @param instance
	 *            外部类的实例
	 */
	public TimeProtectThread(EasyTaxiActivity instance, int remainingSeconds) {
		activity = instance;
		this.remainingSeconds = remainingSeconds;
		running = true;
	}

	public void cancelTimer() {
		running = false;
		// The interrupt wakes the current sleep, so the loop ends after this tick instead of
		// waiting out the second.
		interrupt();
	}

	@Override
	public void run() {
		while (running && remainingSeconds > 0) {
			activity.uiHandler.post(new CountdownUpdateTask(this));
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				AppLog.log("EasyTaxiActivity", "TimeProtectThread sleep is interrupted");
			}
			--remainingSeconds;
			Log.e("time",remainingSeconds+"");
			// 刷新GPS
			if (remainingSeconds == (AppConfig.gpsRefreshSeconds + 10)) {
				activity.gpsHandler.sendEmptyMessage(1000);
			}
		}
		if (remainingSeconds == 0 && running) {
			// 打车无响应，转平台
			if (AppConfig.orderState == 0) {
				AppConfig.orderState = 3;
			}
			activity.uiHandler.post(new QueryOverTask(this));
		}
	}
}
