/*
 * Unpacks the metro map assets off the UI thread and posts 1 on success or 0 on failure to the
 * activity's handler.
 */
package com.valrevia.easytaxi.activity;

class MetroMapLoadRunnable implements Runnable {

	final MetroMapActivity activity;

	MetroMapLoadRunnable(MetroMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (this.activity.unpackMapAssets(this.activity)) {
			this.activity.handler.obtainMessage(1).sendToTarget();
		} else {
			this.activity.handler.obtainMessage(0).sendToTarget();
		}
	}
}
