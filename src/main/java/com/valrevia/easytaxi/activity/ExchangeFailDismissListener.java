/*
 * Button handler for the exchange-failure dialog that ScoreStoreHandler shows on message 3. It
 * only dismisses that dialog.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class ExchangeFailDismissListener implements DialogInterface.OnClickListener {
	final ScoreStoreHandler owner;

	ExchangeFailDismissListener(ScoreStoreHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
