/*
 * Close button of the recharge screen, which finishes the activity without any other cleanup.
 */
package com.valrevia.easytaxi.activity;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {
	final RechargeActivity activity;

	CloseClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();

	}

}
