package com.valrevia.easytaxi.activity;

/**
 * Stops the around-car thread and tracking, clears countdownRunning, then waits for countdownThread to end.
 */
class PauseThread implements Runnable {
	
	final EasyTaxiActivity activity;

	PauseThread(EasyTaxiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.stopAroundCarThread();
		activity.stopTracking();
		try {
			// countdownRunning is cleared before the join. If the wait is interrupted, the thread logs the
			// error and gives up waiting.
			activity.countdownRunning = false;
			if (activity.countdownThread != null) {
				activity.countdownThread.join();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
