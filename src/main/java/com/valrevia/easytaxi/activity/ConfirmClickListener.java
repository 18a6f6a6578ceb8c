/*
 * Confirm button of the Alipay recharge dialog: it shows a progress message, keeps it in the
 * activity, and starts the binding query on a new thread.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

import com.valrevia.easytaxi.alipay.AlipayDialogHelper;

class ConfirmClickListener implements
		android.content.DialogInterface.OnClickListener {

	final SubmitClickListener listener;

	ConfirmClickListener(SubmitClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		listener.activity.progressDialog = AlipayDialogHelper
				.showProgress(listener.activity,
						null, "充值中，请稍候", false, true);
		// The query runs off the UI thread and reports back through the activity's handler.
		new Thread(new QueryRecordsRunnable(this)).start();
	}

}
