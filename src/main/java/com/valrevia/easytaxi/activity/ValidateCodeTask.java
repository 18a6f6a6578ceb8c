/*
 * Requests an auth code for the phone field's number off the UI thread and posts to the activity's
 * handler: 1 shows a failure toast, 2 starts the 60-second countdown.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.network.HttpNetwork;

class ValidateCodeTask implements Runnable {
	final RegisterActivity	owner;

	ValidateCodeTask(RegisterActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		HttpNetwork network = HttpNetwork.getInstance(this.owner);
		boolean result = network.requestAuthCode(this.owner.phoneField.getText().toString());
		if (!result) {
			this.owner.handler.obtainMessage(1).sendToTarget();
		} else {
			this.owner.handler.obtainMessage(2).sendToTarget();
		}
	}

}
