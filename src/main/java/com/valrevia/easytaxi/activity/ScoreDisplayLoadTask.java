/*
 * Queries the score through HttpNetwork off the UI thread and tells the activity's handler the
 * outcome: message 0 on failure, 1 on success.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.network.HttpNetwork;

class ScoreDisplayLoadTask implements Runnable {
	final ScoreDisplayActivity owner;
	ScoreDisplayLoadTask(ScoreDisplayActivity owner){
		this.owner =owner;
	}
	@Override
	public void run() {
		HttpNetwork network = HttpNetwork.getInstance(this.owner);
		boolean result = network.queryScore();
		if (!result) {
			this.owner.handler.obtainMessage(0).sendToTarget();
		} else {
			this.owner.handler.obtainMessage(1).sendToTarget();
		}
	}
}
