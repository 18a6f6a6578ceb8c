/*
 * Posted by AroundCarThread.stopUpdating, so the car popup is hidden on the UI thread.
 */
package com.valrevia.easytaxi.activity;

import android.view.View;

class HidePopupViewRunnable implements Runnable {
	final AroundCarThread owner;

	HidePopupViewRunnable(AroundCarThread owner) {
		this.owner = owner;
	}

	/**
	 * Both checks matter because a stop can arrive before any show pass has set carOverlay or its
	 * popup.
	 */
	public void run() {
		if (owner.carOverlay != null && owner.carOverlay.popupView != null)
			owner.carOverlay.popupView.setVisibility(View.GONE);
	}
}
