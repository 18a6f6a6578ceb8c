/*
 * On the UI thread, shows the ad image and its delete button with the downloadedBitmap that
 * PollThread left. A null bitmap changes nothing.
 */
package com.valrevia.easytaxi.activity;

import android.view.View;

class ShowImageRunnable implements Runnable {

	final PollThread parent;

	ShowImageRunnable(PollThread parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (parent.activity.downloadedBitmap != null) {
			parent.activity.adDelButton.setVisibility(View.VISIBLE);
			parent.activity.adImage.setVisibility(View.VISIBLE);
			parent.activity.adImage.setImageBitmap(parent.activity.downloadedBitmap);
		}
	}
}
