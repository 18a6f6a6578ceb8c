package com.valrevia.easytaxi.activity;

import android.view.View;

/**
 * Actual thread to change visibility
 */
class HideViewRunnable2 implements Runnable {
	final HideFlashTask2 outer;

	/**
	 * Creates and holds reference to outer instance
	 * 
	 * @param task  outer instance
	 */
	HideViewRunnable2(HideFlashTask2 task) {
		this.outer = task;
	}

	@Override
	public void run() {
		// The zone is static and shared by both hide tasks; hiding twice leaves it hidden.
		CallTaxiActivity.sndHintZone.setVisibility(View.GONE);
	}
}
