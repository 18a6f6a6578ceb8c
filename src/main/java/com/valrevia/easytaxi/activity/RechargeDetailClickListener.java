/*
 * Opens the recharge history, or the registration screen when AppConfig.phoneNumber is null. Both
 * paths start the new activity without finishing the current one.
 */
package com.valrevia.easytaxi.activity;

import android.content.Intent;
import android.view.View;

import com.valrevia.easytaxi.AppConfig;

class RechargeDetailClickListener implements
		android.view.View.OnClickListener {
	final RechargeActivity activity;

	RechargeDetailClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// A null phoneNumber means not logged in.
		if (AppConfig.phoneNumber == null) {
			intent.setClass(activity, RegisterActivity.class);
			activity.startActivity(intent);
		} else {
			intent.setClass(activity, RechargeDetailActivity.class);
			activity.startActivity(intent);
		}

	}

}
