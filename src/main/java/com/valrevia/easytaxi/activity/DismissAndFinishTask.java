package com.valrevia.easytaxi.activity;

/**
 * Dismisses the dialog of the activity behind owner.owner.owner if present, then finishes it.
 */
class DismissAndFinishTask implements Runnable {
	final FinishCallback owner;
	DismissAndFinishTask(FinishCallback owner){
		this.owner =owner;
	}
	@Override
	public void run() {
		if (this.owner.owner.owner.dialog != null) {
			this.owner.owner.owner.dialog.dismiss();
		}
		this.owner.owner.owner.finish();
	}

}
