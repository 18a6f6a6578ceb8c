/*
 * Button handler for the exchange-success dialog that ScoreStoreHandler shows on message 2. It
 * only dismisses that dialog.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class ExchangeSuccessDismissListener implements DialogInterface.OnClickListener {
	final ScoreStoreHandler owner;

	ExchangeSuccessDismissListener(ScoreStoreHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
