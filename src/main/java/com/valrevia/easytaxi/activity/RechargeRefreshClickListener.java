/*
 * View click handler that reloads the recharge records through RechargeDetailActivity.loadRecords
 * when its view is tapped.
 */
package com.valrevia.easytaxi.activity;

import android.view.View;

class RechargeRefreshClickListener implements View.OnClickListener {

	final RechargeDetailActivity	owner;

	RechargeRefreshClickListener(RechargeDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.loadRecords();
	}

}
