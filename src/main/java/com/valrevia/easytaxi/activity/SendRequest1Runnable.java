/*
 * Worker-thread body for SendRequest1ClickListener. It calls rateCurrentDriver with 1 and, from
 * the boolean result, posts the matching fail or success runnable to uiHandler for the UI thread.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.network.HttpNetwork;

class SendRequest1Runnable implements Runnable {
	final SendRequest1ClickListener owner;

	SendRequest1Runnable(SendRequest1ClickListener owner) {
		this.owner = owner;
	}

	public void run() {
		if (!HttpNetwork.getInstance(owner.activity).rateCurrentDriver(
				(byte) 1))
			owner.activity.uiHandler.post(new SendRequest1FailRunnable(this));
		else
			owner.activity.uiHandler.post(new SendRequest1SuccessRunnable(this));
	}
}
