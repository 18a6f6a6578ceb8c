/*
 * Routes the arrange button: when AppConfig has no phone number the user goes to RegisterActivity,
 * otherwise to ArrangeActivity.
 */
package com.valrevia.easytaxi.activity;

import android.content.Intent;
import android.view.View;

import com.valrevia.easytaxi.AppConfig;

class ArrangeClickListener implements View.OnClickListener {
	final EasyTaxiActivity activity;
	
	ArrangeClickListener(final EasyTaxiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View v) {
		// Both branches build an explicit intent from this activity, and only the target class
		// differs.
		if (null == AppConfig.phoneNumber) {
			final Intent intent = new Intent();
			intent.setClass(activity, RegisterActivity.class);
			activity.startActivity(intent);
		} else {
			final Intent intent = new Intent();
			intent.setClass(activity, ArrangeActivity.class);
			activity.startActivity(intent);
		}
	}
}
