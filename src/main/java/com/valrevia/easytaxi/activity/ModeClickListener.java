/*
 * Moves the main screen out of two order states: 11 returns to 4 and clears complaintPending, 8
 * moves to 9, and other states are unchanged. refreshState runs in every case.
 */
package com.valrevia.easytaxi.activity;

import android.util.Log;
import android.view.View;

import com.valrevia.easytaxi.AppConfig;

class ModeClickListener implements View.OnClickListener {
	final EasyTaxiActivity activity;
	
	ModeClickListener(final EasyTaxiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View v) {
		if (AppConfig.orderState == 11) {
			AppConfig.orderState = 4;
			AppConfig.complaintPending = false;
			Log.e("fdsfsdfsdfds", "false");
		} else if (AppConfig.orderState == 8) {
			AppConfig.orderState = 9;
		}
		activity.refreshState();
	}
}
