/*
 * Cancel button of the recharge confirmation dialog: it only dismisses the dialog, so no recharge
 * query starts.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class CancelClickListener2 implements
		android.content.DialogInterface.OnClickListener {

	final SubmitClickListener listener;

	CancelClickListener2(SubmitClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
