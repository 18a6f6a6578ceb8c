/*
 * Dialog button handler that dismisses the dialog and opens the system location settings. If no
 * activity handles that action, it falls back to the general settings screen.
 */
package com.valrevia.easytaxi.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenGpsListener implements DialogInterface.OnClickListener {
	
	final EasyTaxiActivity activity;

	OpenGpsListener(EasyTaxiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			activity.startActivity(intent);
			// Returning here means the fallback runs only after ActivityNotFoundException.
			return;
		} catch (ActivityNotFoundException e) {
		}
		// The same intent keeps FLAG_ACTIVITY_NEW_TASK, and any exception from this second launch
		// is ignored.
		intent.setAction(Settings.ACTION_SETTINGS);
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
		}
	}
}
