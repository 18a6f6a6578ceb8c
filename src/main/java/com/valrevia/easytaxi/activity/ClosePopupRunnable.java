package com.valrevia.easytaxi.activity;

class ClosePopupRunnable implements Runnable {
	final AroundCarThread owner;

	/**
	 * @param aroundCarThread
	 */
	ClosePopupRunnable(AroundCarThread aroundCarThread) {
		owner = aroundCarThread;
	}

	/**
	 * Needs popup set by an earlier show pass.
	 */
	public void run() {
		owner.popup.hidePopup();
	}
}
