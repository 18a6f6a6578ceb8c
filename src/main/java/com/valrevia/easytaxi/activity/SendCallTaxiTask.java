/*
 * Runs on a worker thread to send a voice order. It waits one second, then uploads the voice
 * commands. If the upload works and the user has not cancelled, it orders a taxi using the current
 * location, the street address, the first voice command and the selected price. It then posts a
 * success or failure notifier. If the upload fails, it dismisses the progress dialog and posts a
 * warning dialog.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.network.HttpNetwork;

/**
 * Send order runnable
 */
class SendCallTaxiTask implements Runnable {
	final CallTaxiActivity outer;

	SendCallTaxiTask(CallTaxiActivity activity) {
		this.outer = activity;
	}

	@Override
	public void run() {
		
		// Wait before uploading the voice command
		try {
			Thread.sleep(1000);
		} catch (Exception e) {
			// Do nothing
		}
		if (outer.uploadVoiceCommand(AppConfig.voiceCommands)) {
			// sending becomes false when the progress dialog is cancelled, so a cancelled send
			// posts nothing.
			if (outer.sending) {
				AppConfig.startAddress = EasyTaxiActivity.streetAddress.toString();
				// The price is cast to byte, so a value of 200 would be sent as -56.
				if (!(HttpNetwork.getInstance(outer)).callTaxi(
						AppConfig.currentLocation, AppConfig.startAddress,
						AppConfig.voiceCommands[0],(byte)outer.priceValues[outer.selectedPriceIndex], false,(byte)0)) {
					// Checked again after the network call, since the user may cancel while the
					// call is running.
					if (outer.sending) {
						CallTaxiActivity.uiHandler.post(new SendFailureNotifier(this));
					}
				} else if (outer.sending) {
					CallTaxiActivity.uiHandler.post(new SendSuccessNotifier(this));
				}
			}
		} else {
			if (outer.progressDialog != null) {
				outer.progressDialog.dismiss();
			}
			CallTaxiActivity.uiHandler.post(new UploadFailDialogTask(this));
		}
	}
}
