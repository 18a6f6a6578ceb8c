package com.valrevia.easytaxi.activity;

/**
 * Stops location updates and tracking, clears flagV, then waits for bitmapHolder to end.
 */
class PauseThread implements Runnable {
	
	final EasyTaxiActivity activity;

	PauseThread(EasyTaxiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.stopLocationThread();
		activity.stopTracking();
		try {
			// flagV is cleared before the join. If the wait is interrupted, the thread logs the
			// error and gives up waiting.
			activity.flagV = false;
			if (activity.bitmapHolder != null) {
				activity.bitmapHolder.join();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
