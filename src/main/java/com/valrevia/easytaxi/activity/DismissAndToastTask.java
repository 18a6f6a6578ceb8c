package com.valrevia.easytaxi.activity;

import android.widget.Toast;

import com.valrevia.easytaxi.network.HttpNetwork;

/**
 * Must run on the UI thread. Dismisses submitDialog if it exists, then shows HttpNetwork.lastError as
 * a short toast.
 */
class DismissAndToastTask implements Runnable {

	final ArrangeRequestTask task;

	DismissAndToastTask(ArrangeRequestTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.activity.submitDialog != null) {
			task.activity.submitDialog.dismiss();
		}
		Toast.makeText(task.activity, HttpNetwork.lastError, Toast.LENGTH_SHORT).show();
	}
}
