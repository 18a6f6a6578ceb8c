/*
 * Background job that queries the user's score. On failure it posts 6, which shows a toast and
 * closes the screen. On success it posts 7, which shows AppConfig.score.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.network.HttpNetwork;

class LotteryStatusTask implements Runnable {
	final ScoreLotteryActivity owner;

	LotteryStatusTask(ScoreLotteryActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		if (!HttpNetwork.getInstance(owner).queryScore()) {
			owner.handler
					.obtainMessage(6)
					.sendToTarget();
		} else {
			owner.handler.obtainMessage(7)
					.sendToTarget();
		}
	}
}
