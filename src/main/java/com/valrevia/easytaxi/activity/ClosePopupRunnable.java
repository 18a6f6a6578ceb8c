package com.valrevia.easytaxi.activity;

class ClosePopupRunnable implements Runnable {
	final AroundCarThread owner;

	ClosePopupRunnable(AroundCarThread owner) {
		this.owner = owner;
	}

	/**
	 * Runs on the UI thread, which owns the overlay list. An index other than -1 means an earlier
	 * show pass set carOverlay.
	 */
	public void run() {
		if (owner.activity.aroundCarOverlayIndex != -1) {
			owner.carOverlay.hidePopup();
			owner.activity.mapView.getOverlays().remove(owner.activity.aroundCarOverlayIndex);
			// Reset to -1 so the next show adds a new overlay instead of replacing by index.
			owner.activity.aroundCarOverlayIndex = -1;
		}
	}
}
