/*
 * OK button of the success dialog after Alipay status "9000", which closes the dialog and then
 * finishes the recharge screen.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class FinishOnClickListener implements
		android.content.DialogInterface.OnClickListener {
	final AlipayResultHandler handler;

	FinishOnClickListener(AlipayResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		handler.activity.finish();
	}

}
