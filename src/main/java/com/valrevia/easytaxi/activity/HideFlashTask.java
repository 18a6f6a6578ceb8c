package com.valrevia.easytaxi.activity;

/**
 * Postpone task to hide flash button
 */
class HideFlashTask implements Runnable {
	final CallTaxiActivity outer;

	/**
	 * Creates and assigns outer reference
	 */
	HideFlashTask(CallTaxiActivity activity) {
		this.outer = activity;
	}

	/**
	 * Do postpone task
	 */
	@Override
	public void run() {
		try {
			// Runs off the UI thread; after about one second the hide is posted to uiHandler.
			Thread.sleep(1000);
		} catch (Exception ime) {
			// Do nothing
		}
		CallTaxiActivity.uiHandler.post(new HideViewRunnable(this));
	}
}
