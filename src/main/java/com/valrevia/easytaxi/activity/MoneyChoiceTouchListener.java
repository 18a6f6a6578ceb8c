/*
 * Opens a single-choice dialog of the given amounts when the amount field is tapped, with the last
 * chosen index preselected. MoneyChoiceClickListener receives the same array, so its index maps
 * back to the same text.
 */
package com.valrevia.easytaxi.activity;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.valrevia.easytaxi.R;

class MoneyChoiceTouchListener implements OnTouchListener {

	final RechargeActivity activity;

	private final String[] choices;


	MoneyChoiceTouchListener(RechargeActivity activity,String[] choices) {
		this.activity = activity;
		this.choices = choices;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the finger-up event opens the dialog, so one tap opens it once.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			AlertDialog.Builder rechargeAmountBuilder = new AlertDialog.Builder(
					activity);
			rechargeAmountBuilder
					.setTitle(activity
							.getString(R.string.inputmoneytips))
					.setSingleChoiceItems(
							choices, activity.selectedAmountIndex,
							new MoneyChoiceClickListener(this,choices))
					.create().show();
		}
		// Returning false leaves the touch unconsumed, so the view still does its own handling.
		return false;
	}

}
