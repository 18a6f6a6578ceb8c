/*
 * Click handler that asks for confirmation before a score is sent. Each click builds a new warning
 * dialog. Its positive button hands off to StartRecommendClickListener, which shows progress and
 * starts the request; its negative button only closes the dialog.
 */
package com.valrevia.easytaxi.activity;

import android.app.AlertDialog;
import android.view.View;

import com.valrevia.easytaxi.R;

class NoRecommendClickListener implements View.OnClickListener {
	final EasyTaxiActivity activity;

	NoRecommendClickListener(EasyTaxiActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Both button listeners get this object so they can reach the activity through owner.
		builder.setTitle(R.string.warning)
				.setMessage(R.string.norecommend_warning)
				.setPositiveButton(activity.getString(R.string.no_recommend),
						new StartRecommendClickListener(this))
				.setNegativeButton(activity.getString(R.string.cancel),
						new DismissDialogListener3(NoRecommendClickListener.this))
				.create().show();
	}
}
