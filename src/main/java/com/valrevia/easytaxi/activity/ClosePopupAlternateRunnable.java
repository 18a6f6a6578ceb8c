package com.valrevia.easytaxi.activity;

class ClosePopupAlternateRunnable implements Runnable {
	final AroundCarThread owner;

	/**
	 * @param aroundCarThread
	 */
	ClosePopupAlternateRunnable(AroundCarThread aroundCarThread) {
		owner = aroundCarThread;
	}

	/**
	 * Needs popup set by an earlier show pass.
	 */
	public void run() {
		owner.popup.hidePopup();
	}
}
