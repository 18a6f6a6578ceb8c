package com.valrevia.easytaxi.activity;

import android.content.Intent;
import android.view.View;

import com.valrevia.easytaxi.AppConfig;

/**
 * Shows recharge history, or registration when no account is logged in.
 */
class RechargeDetailClickListener implements
		android.view.View.OnClickListener {
	final RechargeActivity activity;

	RechargeDetailClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent remindIntent = new Intent();
		// A null phoneNumber means not logged in.
		if (AppConfig.phoneNumber == null) {
			remindIntent.setClass(activity, RegisterActivity.class);
			activity.startActivity(remindIntent);
		} else {
			remindIntent.setClass(activity, RechargeDetailActivity.class);
			activity.startActivity(remindIntent);
		}

	}

}
