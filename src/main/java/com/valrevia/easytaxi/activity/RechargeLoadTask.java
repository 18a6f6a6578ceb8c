/*
 * Fetches charge records off the UI thread and reports to the activity's handler: message 1 on
 * success, 2 on failure.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.message.TaxiApiClient;

import java.util.ArrayList;

class RechargeLoadTask implements Runnable {

	final RechargeDetailActivity	owner;

	RechargeLoadTask(RechargeDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// A new list replaces the old one before the query fills it, so every load, even a failed
		// one, drops earlier records.
		this.owner.records = new ArrayList<String>();
		boolean result = TaxiApiClient.getInstance(this.owner).queryChargeRecords("", this.owner.records);
		if (result) {
			this.owner.handler.obtainMessage(1).sendToTarget();
		} else {
			this.owner.handler.obtainMessage(2).sendToTarget();
		}
	}

}
