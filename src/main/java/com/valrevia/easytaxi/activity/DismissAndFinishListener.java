/*
 * Dialog button handler that dismisses the dialog first and then finishes CompleteChargeActivity,
 * closing the charge screen.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class DismissAndFinishListener implements DialogInterface.OnClickListener {
	final CompleteChargeActivity activity;
	
	DismissAndFinishListener(final CompleteChargeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		activity.finish();
	}
}
