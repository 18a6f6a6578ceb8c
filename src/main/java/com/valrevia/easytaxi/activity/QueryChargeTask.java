/*
 * Fetches the charge records for the activity's transaction sequence. It reports to the activity's
 * handler with message 0 on success or 1 on failure, the codes ChargeHandler switches on.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.message.TaxiApiClient;

import java.util.ArrayList;

class QueryChargeTask implements Runnable {
	QueryChargeTask(final CompleteChargeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// A new list replaces the old one before queryChargeRecords fills it.
		activity.pendingList = new ArrayList<String>();
		if (TaxiApiClient.getInstance(activity).queryChargeRecords(
				activity.tranSeq, activity.pendingList)) {
			activity.handler.obtainMessage(0).sendToTarget();
		} else {
			activity.handler.obtainMessage(1).sendToTarget();
		}
	}
	
	final CompleteChargeActivity activity;
}
