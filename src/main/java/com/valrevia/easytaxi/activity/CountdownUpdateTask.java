/*
 * Posted each second by TimeProtectThread, this shows the thread's remaining seconds in the bottom
 * bar. It picks which widgets to update by AppConfig.orderState.
 */
package com.valrevia.easytaxi.activity;

import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

/**
 * 倒计时任务
 */
class CountdownUpdateTask implements Runnable {
	final TimeProtectThread owner;

	CountdownUpdateTask(TimeProtectThread owner) {
		this.owner = owner;
	}

	public void run() {
		// States 0 and 3 fill the same two text views, and state 1 writes the count into the agree
		// button. Any other state leaves the screen unchanged.
		switch (AppConfig.orderState) {
		case 0: {
			TextView count = (TextView) owner.activity
					.findViewById(R.id.bottom_style01_text4);
			count.setText(owner.remainingSeconds + "s");
			TextView count2 = (TextView) owner.activity
					.findViewById(R.id.bottom_style01_text5);
			count2.setText(owner.activity.getString(R.string.countdown));
			break;
		}

		case 1:
			Button button = (Button) owner.activity
					.findViewById(R.id.bottom_btn1);
			// The count is zero-padded to two digits, so 7 seconds shows as the agree label
			// followed by " (07)".
			button.setText(owner.activity.getString(R.string.agree)
					+ String.format(" (%02d)", owner.remainingSeconds));
			Log.e("ttttttttttttttt","ttttttttttttt");
			break;

		case 3: {
			TextView count = (TextView) owner.activity
					.findViewById(R.id.bottom_style01_text4);
			count.setText(owner.remainingSeconds + "s");
			TextView count2 = (TextView) owner.activity
					.findViewById(R.id.bottom_style01_text5);
			count2.setText(owner.activity.getString(R.string.countdown));
			break;
		}
		}
	}
}
