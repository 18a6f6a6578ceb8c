package com.valrevia.easytaxi.activity;

/**
 * Dismisses the dialog of the activity behind owner.owner.activity if present, then finishes it.
 */
class DismissAndFinishTask implements Runnable {
	final UserCheckRunnable owner;
	DismissAndFinishTask(UserCheckRunnable owner){
		this.owner =owner;
	}
	@Override
	public void run() {
		if (this.owner.owner.activity.dialog != null) {
			this.owner.owner.activity.dialog.dismiss();
		}
		this.owner.owner.activity.finish();
	}

}
