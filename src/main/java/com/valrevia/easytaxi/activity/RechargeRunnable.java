/*
 * Worker-thread task that reads the chosen amount and the trimmed phone number, asks TaxiApiClient
 * to create a charge order, and posts code 0 on success or 1 on failure to the activity's handler.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.message.TaxiApiClient;

class RechargeRunnable implements Runnable {
	final RechargeActivity activity;
	RechargeRunnable(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Float payMoney = Float.valueOf(activity.amount);
		String payPhone = activity.phoneField.getText().toString().trim();
		// 充值参数
		int money = (int) (payMoney / 50 * 50);

		// 向服务器生成充值单
		boolean succeed = TaxiApiClient.getInstance(activity).createChargeOrder(
				money, payPhone);
		if (succeed) {
			activity.handler
					.obtainMessage(
							0)
					.sendToTarget();
		} else {
			activity.handler
					.obtainMessage(
							1)
					.sendToTarget();
		}
	}

}
