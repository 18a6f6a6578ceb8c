/*
 * Runs on a worker thread to place a typed order. It sends the street address, the destination
 * text and the selected price, with the flag set to true. It posts the text success or failure
 * notifier only while sending is still true, and it never touches voiceOrder.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.network.HttpNetwork;

class SendTextCallTask implements Runnable {
	final CallTaxiActivity outer;

	SendTextCallTask(CallTaxiActivity activity) {
		this.outer = activity;
	}

	@Override
	public void run() {
		// Stored in shared AppConfig before the request, the same as in the other send tasks.
		AppConfig.startAddress = EasyTaxiActivity.streetAddress.toString();
		if (!(HttpNetwork.getInstance(outer)).callTaxi(AppConfig.currentLocation, AppConfig.startAddress,
				outer.destinationInput.getText().toString(),(byte)outer.priceValues[outer.selectedPriceIndex],true,(byte)0)) {
			if (outer.sending) {
				CallTaxiActivity.uiHandler.post(new SendTextFailureNotifier(this));
			}
		} else if (outer.sending) {
			CallTaxiActivity.uiHandler.post(new SendTextSuccessNotifier(this));
		}
	}
}
