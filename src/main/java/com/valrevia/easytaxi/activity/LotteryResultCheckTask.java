/*
 * Background job that asks HttpNetwork to draw the lottery. It posts 2 when the request succeeds,
 * and ScoreLotteryHandler then reads the outcome from AppConfig.lotteryResult. It posts 3 when the
 * request fails.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.network.HttpNetwork;

class LotteryResultCheckTask implements Runnable {
	final ScoreLotteryActivity owner;

	LotteryResultCheckTask(ScoreLotteryActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (HttpNetwork.getInstance(owner).drawLottery()) {
			owner.handler
					.obtainMessage(2)
					.sendToTarget();
		} else {
			owner.handler
					.obtainMessage(3)
					.sendToTarget();
		}
	}
}
