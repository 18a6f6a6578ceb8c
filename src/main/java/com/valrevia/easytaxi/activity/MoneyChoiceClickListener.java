/*
 * Handles a pick in the amount list. It stores the index so the list reopens with that row
 * checked, clears any earlier error on the amount field, writes the chosen text into the field and
 * closes the dialog.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class MoneyChoiceClickListener implements
		android.content.DialogInterface.OnClickListener {

	final MoneyChoiceTouchListener listener;

	private final String[] choices;

	MoneyChoiceClickListener(MoneyChoiceTouchListener listener,String[] choices) {
		this.listener = listener;
		this.choices = choices;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.activity.selectedAmountIndex = which;
		listener.activity.amountField.setError(null);
		listener.activity.amountField
		.setText(choices[listener.activity.selectedAmountIndex]);
		dialog.dismiss();
	}

}
