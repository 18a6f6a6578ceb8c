package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class LessScoreOkListener implements DialogInterface.OnClickListener {

	final LotteryDrawListener owner;
	LessScoreOkListener(LotteryDrawListener owner){
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Dismisses the dialog first, then restarts the shake detector.
		this.owner.owner.shakeDetector.start();
	}
}
