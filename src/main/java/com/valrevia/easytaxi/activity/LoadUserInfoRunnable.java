/*
 * Fetches the user profile in the background and posts 0 on success or 1 on failure to the
 * activity's handler, which fills the form or shows a toast.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.network.HttpNetwork;

class LoadUserInfoRunnable implements Runnable {

	final ModifyUserInfoActivity activity;

	LoadUserInfoRunnable(ModifyUserInfoActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (!(HttpNetwork.getInstance(this.activity).fetchProfile())) {
			this.activity.handler.obtainMessage(1).sendToTarget();
		} else {
			this.activity.handler.obtainMessage(0).sendToTarget();
		}
	}
}
