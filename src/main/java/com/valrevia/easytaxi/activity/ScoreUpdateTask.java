package com.valrevia.easytaxi.activity;

import android.util.Log;

import com.valrevia.easytaxi.network.HttpNetwork;

/**
 * Fetches the next score-detail page off the UI thread. It posts 4 when the fetch succeeds, 0 when it fails.
 */
class ScoreUpdateTask implements Runnable {
	final ScoreDetailHandler owner;
	ScoreUpdateTask(ScoreDetailHandler owner){
		this.owner =owner;
	}
	@Override
	public void run() {
		HttpNetwork network = HttpNetwork.getInstance(this.owner.owner);
		// the page advances before the fetch, whatever its outcome
		ScoreDetailActivity.currentPage++;
		boolean result = network.fetchScoreDetails(ScoreDetailActivity.currentPage);
		if (result) {
			Log.e("update", "update");
			this.owner.owner.handler.obtainMessage(4).sendToTarget();
		} else {
			this.owner.owner.handler.obtainMessage(0).sendToTarget();
		}
	}

}
