package com.valrevia.easytaxi.activity;

import android.widget.Button;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

/**
 * Activity finisher runnable 
 */
class SendSndSuccessNotifier implements Runnable {
	final SendSndCallTask outer;

	/**
	 * cretes and holds reference to outer instance
	 * @param task outer instance
	 */
	SendSndSuccessNotifier(SendSndCallTask task) {
		this.outer = task;
	}

	@Override
	public void run() {
		Button sender;
		sender = (Button) outer.outer.outer
				.findViewById(R.id.call_taxi_with_txt);
		sender.setEnabled(true);
		if (outer.outer.outer.progressDialog != null) {
			outer.outer.outer.progressDialog.dismiss();
		}
		// orderActive and orderState 0 are set before finish, so whatever reads AppConfig next sees a
		// completed order.
		AppConfig.orderActive = true;
		AppConfig.orderState = 0;
		outer.outer.outer.finish();
	}
}
