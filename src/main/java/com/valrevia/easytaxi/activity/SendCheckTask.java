/*
 * Calls submitScore with byte 0 on a background thread, then posts SendFailRunnable or
 * SendSuccessRunnable to uiHandler, so dialog and state changes run on the UI thread.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.network.HttpNetwork;

class SendCheckTask implements Runnable {

	final RecommendListener parent;

	SendCheckTask(RecommendListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		final HttpNetwork httpNetwork = HttpNetwork.getInstance(parent.activity);
		if (!httpNetwork.submitScore((byte) 0)) {
			// 失败
			parent.activity.uiHandler.post(new SendFailRunnable(this));
		} else {
			// 成功
			parent.activity.uiHandler.post(new SendSuccessRunnable(this));
		}
	}
}
