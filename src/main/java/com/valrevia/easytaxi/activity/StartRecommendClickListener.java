/*
 * Positive-button handler of the warning dialog. It shows a progress dialog that cannot be
 * cancelled and starts a worker thread running RecommendRequestRunnable, whose result runnable
 * later dismisses that dialog.
 */
package com.valrevia.easytaxi.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.valrevia.easytaxi.R;

class StartRecommendClickListener implements DialogInterface.OnClickListener {
	final NoRecommendClickListener owner;

	StartRecommendClickListener(NoRecommendClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Stored on the activity so the fail and success runnables can reach it through their
		// owner chain.
		owner.activity.progressDialog = new ProgressDialog(owner.activity);
		owner.activity.progressDialog.setCancelable(false);
		owner.activity.progressDialog.setMessage(owner.activity.getString(R.string.sending_to_server));
		owner.activity.progressDialog.show();

		new Thread(new RecommendRequestRunnable(this)).start();
	}
}
