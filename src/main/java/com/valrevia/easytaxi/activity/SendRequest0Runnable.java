/*
 * Worker-thread body for SendRequest0ClickListener. It calls rateCurrentDriver with 0 and, from
 * the boolean result, posts the matching fail or success runnable to uiHandler for the UI thread.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.network.HttpNetwork;

class SendRequest0Runnable implements Runnable {
	final SendRequest0ClickListener owner;

	SendRequest0Runnable(SendRequest0ClickListener owner) {
		this.owner = owner;
	}

	public void run() {
		if (!HttpNetwork.getInstance(owner.activity).rateCurrentDriver(
				(byte) 0))
			owner.activity.uiHandler.post(new SendRequest0FailRunnable(this));
		else
			owner.activity.uiHandler.post(new SendRequest0SuccessRunnable(this));
	}
}
