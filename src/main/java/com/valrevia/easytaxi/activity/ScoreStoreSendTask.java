/*
 * Background job that loads the store items through HttpNetwork. It posts 0 on failure or 1 on
 * success to ScoreStoreHandler, which then binds AppConfig.storeItems to the list.
 */
package com.valrevia.easytaxi.activity;

import android.util.Log;

import com.valrevia.easytaxi.network.HttpNetwork;

class ScoreStoreSendTask implements Runnable {
	final ScoreStoreActivity owner;

	ScoreStoreSendTask(ScoreStoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The page index is reset to 1 on every run, so repeated runs always fetch the first page.
		owner.pageIndex = 1;
		if (!HttpNetwork.getInstance(owner).fetchStoreItems(owner.pageIndex)) {
			owner.handler.obtainMessage(
					0).sendToTarget();
		} else {
			Log.e("send succeed", "succeed");
			owner.handler.obtainMessage(1)
					.sendToTarget();
		}
	}

}
