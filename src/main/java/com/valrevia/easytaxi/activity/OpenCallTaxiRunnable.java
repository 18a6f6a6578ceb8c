package com.valrevia.easytaxi.activity;

import android.content.Intent;

import com.valrevia.easytaxi.AppConfig;

class OpenCallTaxiRunnable implements Runnable {

	final SubmitOrderTask parent;

	OpenCallTaxiRunnable(SubmitOrderTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		final Intent intent = new Intent();
		intent.setClass(parent.parent.activity, CallTaxiActivity.class);
		// The destination is refreshed from streetAddress just before launch, so the newest address is
		// used.
		AppConfig.startAddress = EasyTaxiActivity.streetAddress.toString();
		parent.parent.activity.startActivity(intent);
	}
}
