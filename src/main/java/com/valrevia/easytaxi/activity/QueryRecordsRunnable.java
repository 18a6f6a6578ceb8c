/*
 * Runs on a worker thread started by ConfirmClickListener. It empties or creates activity.records,
 * fills it through loadBindingsNoPassword with the phone field's text, and then posts a code to
 * the activity's handler. The codes match RechargeResultHandler's cases: 2 when records were
 * found, 3 when the call succeeded with none, and 4 when it failed.
 */
package com.valrevia.easytaxi.activity;

import java.util.ArrayList;

import com.valrevia.easytaxi.message.TaxiApiClient;

class QueryRecordsRunnable implements Runnable {
	final ConfirmClickListener owner;

	QueryRecordsRunnable(ConfirmClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.listener.activity.records == null) {
			owner.listener.activity.records = new ArrayList<String>();
		} else {
			// The existing list is cleared rather than replaced, so other code holding it sees the
			// new contents.
			owner.listener.activity.records.clear();
		}
		boolean succeed = TaxiApiClient.getInstance(owner.listener.activity).loadBindingsNoPassword(
				owner.listener.activity.records, owner.listener.activity.phoneField.getText().toString());
		if (succeed) {
			if (owner.listener.activity.records.size() == 0) {
				owner.listener.activity.handler.obtainMessage(
						3).sendToTarget();
			} else {
				owner.listener.activity.handler.obtainMessage(
						2).sendToTarget();
			}
		} else {
			owner.listener.activity.handler.obtainMessage(
					4).sendToTarget();
		}
	}

}
