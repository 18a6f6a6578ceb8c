/*
 * Cancelling the charge query dialog sets queryDone, so ChargeHandler ignores any query result
 * that arrives afterwards.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class ChargeCancelListener2 implements DialogInterface.OnCancelListener {
	final CompleteChargeActivity activity;
	
	ChargeCancelListener2(final CompleteChargeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.queryDone = true;
	}
}
