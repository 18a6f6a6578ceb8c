package com.valrevia.easytaxi.activity;

import android.widget.Button;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

/**
 * Activity finisher runnable 
 */
class SendSuccessNotifier implements Runnable {
	final SendCallTaxiTask outer;

	/**
	 * cretes and holds reference to outer instance
	 * @param task outer instance
	 */
	SendSuccessNotifier(SendCallTaxiTask task) {
		this.outer = task;
	}

	@Override
	public void run() {
		Button sender;
		sender = (Button) outer.outer
				.findViewById(R.id.call_taxi_with_snd);
		sender.setEnabled(true);
		if (outer.outer.progressDialog != null) {
			outer.outer.progressDialog.dismiss();
		}
		// orderActive and orderState 0 are set before finish, so whatever reads AppConfig next sees a
		// completed order.
		AppConfig.orderActive = true;
		AppConfig.orderState = 0;
		outer.outer.finish();
	}
}
