/*
 * Two static helpers that build and show standard platform dialogs for the payment flow; neither
 * keeps any state.
 */
package com.valrevia.easytaxi.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 支付提示框
 */
public class AlipayDialogHelper {

	/**
	 * A message with an OK button that only closes it.
	 */
	public static void showDialog(Activity context, String title, String message, int icon) {
		// The OK button has a null listener, so pressing it only dismisses the dialog.
		new AlertDialog.Builder(context)
				.setIcon(icon)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	/**
	 * Shows and returns a progress dialog.
	 */
	public static ProgressDialog showProgress(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable) {
		// The caller keeps the returned dialog to dismiss it later, as RechargeActivity does with
		// its progressDialog field.
		return ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}
}
