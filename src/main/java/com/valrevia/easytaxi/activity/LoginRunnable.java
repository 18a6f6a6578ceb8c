/*
 * Background login that loads the network config, opens a session with the location and phone
 * number, and then posts one outcome.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.network.HttpNetwork;

class LoginRunnable implements Runnable {
	final EntranceHandler handler;

	LoginRunnable(EntranceHandler handler) {
		this.handler = handler;
	}

	public void run() {
		handler.activity.postStatus(R.string.logining_in);
		// 载入网络配置信息
		if (!(HttpNetwork.getInstance(handler.activity).loadConfig())) AppConfig.configVersion = 0;
		// 初始化会话
		if (!(HttpNetwork.getInstance(handler.activity).initSession(EntranceActivity.appContext, AppConfig.myLocation,
				AppConfig.phoneNumber))) {
			handler.activity.handler.obtainMessage(1).sendToTarget();
		}
		else if (handler.activity.isGreater(AppConfig.verCode, AppConfig.versionCode)) {
			if (!(handler.activity.exitRequested)) {// 提示版本更新
				handler.activity.handler.obtainMessage(
						6).sendToTarget();
			}
		} else {
			if (AppConfig.userStatus == 2){
				if (!(handler.activity.exitRequested)) {
					handler.activity.handler.obtainMessage(
							10).sendToTarget();
				}
			}else{
					// Message 4 is delayed 2000 ms, so an ad shown by case 14 stays on screen at
					// least that long after login succeeds.
					handler.activity.handler.sendEmptyMessageDelayed(
							4, 2000);
			}
		}
	}
}
