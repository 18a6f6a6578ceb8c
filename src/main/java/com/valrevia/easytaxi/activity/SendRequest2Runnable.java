/*
 * Worker-thread body for SendRequest2ClickListener. It calls rateCurrentDriver with 2 and, from
 * the boolean result, posts the matching fail or success runnable to uiHandler for the UI thread.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.network.HttpNetwork;

class SendRequest2Runnable implements Runnable {
	final SendRequest2ClickListener owner;

	SendRequest2Runnable(SendRequest2ClickListener owner) {
		this.owner = owner;
	}

	public void run() {
		if (!HttpNetwork.getInstance(owner.activity).rateCurrentDriver(
				(byte) 2))
			owner.activity.uiHandler.post(new SendRequest2FailRunnable(this));
		else
			owner.activity.uiHandler.post(new SendRequest2SuccessRunnable(this));
	}
}
