/*
 * Runs when the prize-image popup from message 4 is cancelled by back key or outside touch. It
 * re-enables againButton and restarts shakeDetector, the same reset its text click performs.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class LotteryImageCancelListener implements DialogInterface.OnCancelListener {
		final ScoreLotteryHandler owner;

		LotteryImageCancelListener(ScoreLotteryHandler owner) {
			this.owner = owner;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			owner.owner.againButton.setClickable(true);
			owner.owner.shakeDetector.start();
		}
	}
