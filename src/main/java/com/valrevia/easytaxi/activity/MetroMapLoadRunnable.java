package com.valrevia.easytaxi.activity;

class MetroMapLoadRunnable implements Runnable {

	final MetroMapActivity activity;

	MetroMapLoadRunnable(MetroMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		boolean ret = this.activity.unpackMapAssets(this.activity);
		if (Boolean.valueOf(ret)) {
			this.activity.handler.obtainMessage(1).sendToTarget();
		} else {
			this.activity.handler.obtainMessage(0).sendToTarget();
		}
	}
}
