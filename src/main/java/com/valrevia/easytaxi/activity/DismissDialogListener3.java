/*
 * Negative-button handler for the warning dialog built by NoRecommendClickListener; it only closes
 * the dialog, so no request is sent and state stays as it was.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {
	final NoRecommendClickListener owner;

	DismissDialogListener3(NoRecommendClickListener owner) {
		this.owner = owner;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
