/*
 * View click handler that finishes RechargeDetailActivity when the view it is attached to is
 * tapped.
 */
package com.valrevia.easytaxi.activity;

import android.view.View;

class RechargeCloseClickListener implements View.OnClickListener {
	final RechargeDetailActivity	owner;

	RechargeCloseClickListener(RechargeDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.finish();
	}
}
