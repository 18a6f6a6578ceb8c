/*
 * Runs on the worker thread started by StartRecommendClickListener. It calls submitScore with 1
 * and posts the fail or success runnable to uiHandler, because dialogs and views must be touched
 * on the UI thread.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.network.HttpNetwork;

class RecommendRequestRunnable implements Runnable {
	final StartRecommendClickListener owner;

	RecommendRequestRunnable(StartRecommendClickListener owner) {
		this.owner = owner;
	}

	public void run() {
		if (!HttpNetwork.getInstance(owner.owner.activity).submitScore(
				(byte) 1))
			owner.owner.activity.uiHandler
					.post(new RecommendFailRunnable(this));
		else
			owner.owner.activity.uiHandler
					.post(new RecommendSuccessRunnable(this));
	}
}
