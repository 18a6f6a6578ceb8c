/*
 * Negative-button handler for the exchange confirmation that ScoreItemClickListener builds. It
 * only writes a log line, and AlertDialog closes itself when a button is pressed.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;
import android.util.Log;

class ExchangeCancelListener implements DialogInterface.OnClickListener {
	final ScoreItemClickListener owner;

	ExchangeCancelListener(ScoreItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The three hops run through ScoreItemClickListener and ScoreStoreHandler to
		// ScoreStoreActivity, to read its log tag.
		Log.e(owner.owner.owner.tag, "AlertDialog negative");
	}

}
