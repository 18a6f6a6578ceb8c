/*
 * Runs on a worker thread to place a typed order. It sends the street address, the destination
 * text and the selected price, with the flag set to true. On success it clears voiceOrder and
 * posts the success notifier. On failure it posts the failure notifier. Each notifier is posted
 * only if sending is still true.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.network.HttpNetwork;

class SendSndCallTask implements Runnable {
	final SendConfirmListener outer;

	SendSndCallTask(SendConfirmListener listener) {
		this.outer = listener;
	}

	@Override
	public void run() {
		// The start address goes into shared AppConfig before the call, so other code sees the
		// address that was sent.
		AppConfig.startAddress = EasyTaxiActivity.streetAddress.toString();
		if (!(HttpNetwork.getInstance(outer.outer))
				.callTaxi(
						AppConfig.currentLocation,
						AppConfig.startAddress,
						outer.outer.destinationInput.getText()
								.toString(),(byte)outer.outer.priceValues[outer.outer.selectedPriceIndex],true,(byte)0)) {
			if (outer.outer.sending) {
				CallTaxiActivity.uiHandler.post(new SendSndFailureNotifier(this));
			}
		} else {
			// voiceOrder is cleared on every success, even when sending was cancelled.
			CallTaxiActivity.voiceOrder = false;
			if (outer.outer.sending) {
				CallTaxiActivity.uiHandler.post(new SendSndSuccessNotifier(this));
			}
		}
	}
}
