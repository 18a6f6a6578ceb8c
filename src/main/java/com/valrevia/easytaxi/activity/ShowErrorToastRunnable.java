/*
 * Posted by AroundCarThread when fetchNearbyCars fails. It shows HttpNetwork.lastError as read
 * when the runnable runs on the UI thread, not when it was posted.
 */
package com.valrevia.easytaxi.activity;

import android.widget.Toast;

import com.valrevia.easytaxi.network.HttpNetwork;

class ShowErrorToastRunnable implements Runnable {
	final AroundCarThread owner;

	ShowErrorToastRunnable(AroundCarThread owner) {
		this.owner = owner;
	}

	public void run() {
		Toast.makeText(
				owner.activity,
				HttpNetwork.lastError,
				Toast.LENGTH_SHORT).show();
	}
}
