/*
 * Confirms quitting the app. It saves the last known position to the EASYTAXI preferences, stops
 * the around-car thread, dismisses the dialog and finishes the activity.
 */
package com.valrevia.easytaxi.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.valrevia.easytaxi.AppConfig;

class QuitOkListener implements DialogInterface.OnClickListener {
	
	final EasyTaxiActivity activity;

	QuitOkListener(EasyTaxiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Without a location nothing is written, so any earlier POS_X and POS_Y values stay.
		if (AppConfig.currentLocation != null) {
			SharedPreferences localSharedPreferences = activity.getSharedPreferences("EASYTAXI", Context.MODE_PRIVATE);
			// POS_X holds latitude and POS_Y longitude, both in E6 microdegrees; for example, 39.9
			// degrees is stored as 39900000.
			localSharedPreferences.edit().putInt("POS_X", AppConfig.currentLocation.getLatitudeE6()).commit();
			localSharedPreferences.edit().putInt("POS_Y", AppConfig.currentLocation.getLongitudeE6()).commit();
		}
		// The around-car thread stops before the activity finishes.
		activity.stopAroundCarThread();
		dialog.dismiss();
		activity.finish();
	}
}
