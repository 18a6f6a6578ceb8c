/*
 * Dialog button handler for a positive rating. It starts ScoreGoodTask on a new thread with the
 * row's record, then closes the dialog at once.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

import java.util.Map;

/**
 * Click handler that submits a positive rating
 */
class RatingController implements DialogInterface.OnClickListener {
	final RatingDialog outer;
	private final Map params;

	RatingController(RatingDialog ratingDialog, Map params) {
		this.outer = ratingDialog;
		this.params = params;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The rating request runs on a new thread, so the network call stays off the click
		// callback.
		new Thread(new ScoreGoodTask(this, params)).start();
		// The dialog closes right away; the rating thread keeps running after it.
		dialog.dismiss();
	}
}
