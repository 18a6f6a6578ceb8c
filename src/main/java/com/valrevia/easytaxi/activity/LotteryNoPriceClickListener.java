/*
 * Click handler on the no-prize popup's text. It dismisses the activity's current dialog, then
 * re-enables againButton and restarts shakeDetector.
 */
package com.valrevia.easytaxi.activity;

import android.view.View;

class LotteryNoPriceClickListener implements View.OnClickListener {
		final ScoreLotteryHandler owner;

		LotteryNoPriceClickListener(ScoreLotteryHandler owner) {
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			// The dialog field is null until a popup has been shown.
			if (owner.owner.dialog != null)
				owner.owner.dialog.dismiss();
			owner.owner.againButton.setClickable(true);
			owner.owner.shakeDetector.start();
		}

	}
