/*
 * Stores the opposite of the checkbox state as GPS_NOTICE in the EASYTAXI preferences. Checking
 * the box writes false, and unchecking it writes true.
 */
package com.valrevia.easytaxi.activity;

import android.content.Context;
import android.widget.CompoundButton;

class GpsCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final EasyTaxiActivity activity;

	GpsCheckListener(EasyTaxiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// commit writes synchronously, so the flag is saved before this callback returns.
			activity.getSharedPreferences("EASYTAXI", Context.MODE_PRIVATE).edit().putBoolean("GPS_NOTICE", false).commit();
		} else {
			activity.getSharedPreferences("EASYTAXI", Context.MODE_PRIVATE).edit().putBoolean("GPS_NOTICE", true).commit();
		}
	}
}
