/*
 * View click handler that finishes the CompleteChargeActivity it was built with, closing that
 * screen on any click.
 */
package com.valrevia.easytaxi.activity;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
	final CompleteChargeActivity activity;
	
	FinishActivityClickListener(final CompleteChargeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View v) {
		activity.finish();
	}
}
