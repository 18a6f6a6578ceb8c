/*
 * Resubmits the order on a background thread, taking the voice or text path according to
 * CallTaxiActivity.voiceOrder. Every outcome is posted to uiHandler. Without a recording it opens
 * CallTaxiActivity; otherwise the callTaxi result picks the matching fail or success runnable.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.network.HttpNetwork;

class RetrySubmitTask implements Runnable {
	
	final BackgroundThread parent;

	RetrySubmitTask(BackgroundThread parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (CallTaxiActivity.voiceOrder) {
			// The first voice command counts as missing when the array, its first element or its
			// text is null or empty. The check on the array must come first to avoid a null
			// dereference.
			if (AppConfig.voiceCommands == null || AppConfig.voiceCommands[0] == null
					|| AppConfig.voiceCommands[0].equals("")) {
				// 没有录音，直接转入下单界面
				AppConfig.pendingVoiceCommand = null;
				parent.activity.uiHandler.post(new OpenCallTaxiRunnable2(this));
			} else {
				// The destination is the last reverse-geocoded address held in streetAddress.
				AppConfig.startAddress = EasyTaxiActivity.streetAddress.toString();
				final HttpNetwork httpNetwork = HttpNetwork.getInstance(parent.activity);
				// callTaxi blocks this worker thread. The voice path sends the first recorded
				// command with false and byte 1, while the text path sends endAddress with true.
				if (!httpNetwork.callTaxi(AppConfig.currentLocation, AppConfig.startAddress,
						AppConfig.voiceCommands[0], AppConfig.price, false, (byte) 1)) {
					// 失败
					parent.activity.uiHandler.post(new RetrySubmitFailRunnable(this));
				} else {
					// 成功
					parent.activity.uiHandler.post(new RetrySubmitSuccessRunnable(this));
				}
			}
		} else {
			// streetAddress must be non-null here; SearchListenerImpl rebuilds it on each
			// reverse-geocode result.
			AppConfig.startAddress = EasyTaxiActivity.streetAddress.toString();
			// On success this path posts ResetDialogRunnable instead of a separate success
			// runnable.
			final HttpNetwork httpNetwork = HttpNetwork.getInstance(parent.activity);
			// Text orders send endAddress with the flag true.
			if (!httpNetwork.callTaxi(AppConfig.currentLocation, AppConfig.startAddress,
					AppConfig.endAddress, AppConfig.price, true, (byte) 1)) {
				// 失败
				parent.activity.uiHandler.post(new RetrySubmitFailRunnable2(this));
			} else {
				// 成功
				parent.activity.uiHandler.post(new ResetDialogRunnable(this));
			}
		}
	}
}
