package com.valrevia.easytaxi.activity;

import android.view.View;

/**
 * Actual thread to change visibility
 */
class HideViewRunnable implements Runnable {
	final HideFlashTask outer;

	/**
	 * Creates and holds reference to outer instance
	 * 
	 * @param task  outer instance
	 */
	HideViewRunnable(HideFlashTask task) {
		this.outer = task;
	}

	@Override
	public void run() {
		// The zone is static and shared by both hide tasks; hiding twice leaves it hidden.
		CallTaxiActivity.sndHintZone.setVisibility(View.GONE);
	}
}
