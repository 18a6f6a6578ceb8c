/*
 * Failure report for the score request, run on the UI thread. It reaches the activity through
 * RecommendRequestRunnable, StartRecommendClickListener and NoRecommendClickListener, closes the
 * progress dialog if set, and shows recommend_fail with the reason and lastError.
 */
package com.valrevia.easytaxi.activity;

import android.widget.Toast;

import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.network.HttpNetwork;

class RecommendFailRunnable implements Runnable {
	final RecommendRequestRunnable owner;

	RecommendFailRunnable(RecommendRequestRunnable owner) {
		this.owner = owner;
	}

	public void run() {
		if (owner.owner.owner.activity.progressDialog != null)
			owner.owner.owner.activity.progressDialog.dismiss();
		// orderState is left alone, so the screen stays where it was after a failure.
		Toast.makeText(
				owner.owner.owner.activity,
				owner.owner.owner.activity.getString(R.string.recommend_fail)
						+ "\n"
						+ owner.owner.owner.activity
								.getString(R.string.reason)
						+ HttpNetwork.lastError, Toast.LENGTH_LONG).show();
	}
}
