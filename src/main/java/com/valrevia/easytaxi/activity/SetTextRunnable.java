/*
 * Sets progressText from a string resource; as a Runnable it lets background steps have the text
 * change run on the UI thread.
 */
package com.valrevia.easytaxi.activity;

class SetTextRunnable implements Runnable {
	final EntranceActivity activity;
	private final int textResId;
	
	SetTextRunnable(EntranceActivity activity, int resId) {
		this.activity = activity;
		textResId = resId;
	}

	@Override
	public void run() {
		this.activity.progressText.setText(activity.getString(textResId));
	}
}
