/*
 * Loads the first page of score details off the UI thread, posting 0 on failure and 1 on success
 * to the activity's handler.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.network.HttpNetwork;

class ScoreLoadTask implements Runnable {
	final ScoreDetailActivity	owner;

	ScoreLoadTask(ScoreDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Resetting the shared static page to 0 lets later "load more" fetches continue from page
		// 1.
		ScoreDetailActivity.currentPage = 0;
		HttpNetwork network = HttpNetwork.getInstance(this.owner);
		boolean result = network.fetchScoreDetails(ScoreDetailActivity.currentPage);
		if (!result) {
			this.owner.handler.obtainMessage(0).sendToTarget();
		} else {
			this.owner.handler.obtainMessage(1).sendToTarget();
		}
	}
}
