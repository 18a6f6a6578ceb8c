/*
 * Handles the call-taxi button: unregistered users go to RegisterActivity, and the call screen
 * opens only once the activity is both located and has reported its location.
 */
package com.valrevia.easytaxi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

class CallTaxiClickListener implements View.OnClickListener {
	final EasyTaxiActivity activity;
	
	CallTaxiClickListener(final EasyTaxiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View v) {
		if (null == AppConfig.phoneNumber) {
			final Intent intent = new Intent();
			intent.setClass(activity, RegisterActivity.class);
			activity.startActivity(intent);
		} else {
			// If either flag is still false, a wait-for-location toast is shown and nothing is
			// launched.
			if (activity.located && activity.locationReported) {
				// The destination is cleared and the start address is copied from the shared
				// street address before CallTaxiActivity starts.
				AppConfig.destPoint = null;
				final Intent intent = new Intent();
				intent.setClass(activity, CallTaxiActivity.class);
				AppConfig.startAddress = EasyTaxiActivity.streetAddress.toString();
				activity.startActivity(intent);
			} else {
				Toast.makeText(activity, R.string.wait_locating,
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
