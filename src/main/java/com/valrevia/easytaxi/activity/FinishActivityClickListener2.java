/*
 * View click handler that finishes its CompleteChargeActivity whenever the bound view is clicked,
 * closing that screen.
 */
package com.valrevia.easytaxi.activity;

import android.view.View;

class FinishActivityClickListener2 implements View.OnClickListener {
	final CompleteChargeActivity activity;
	
	FinishActivityClickListener2(final CompleteChargeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View v) {
		activity.finish();
	}
}
