/*
 * Applies the register screen's background results on the UI thread, chosen by msg.what. Messages
 * 0, 1 and 3 show failure toasts ending with HttpNetwork.lastError, 2 starts the code countdown, 5
 * and 6 update the code button during and after it, and 4 returns RESULT_OK and closes the screen.
 * ValidateCodeTask posts 1 or 2 to the activity's handler, RegisterTask posts 3 or 4, and
 * CountdownThread2 posts 5 and 6.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.network.HttpNetwork;

class RegisterHandler extends Handler {

	final RegisterActivity	owner;

	RegisterHandler(RegisterActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any progress dialog is closed first for every message, countdown ticks included.
		if (this.owner.progressDialog != null) {
			this.owner.progressDialog.dismiss();
		}
		switch (msg.what) {
		case 0:
			Toast.makeText(this.owner,
					this.owner.getString(R.string.get_random_fail) + "\n" + this.owner.getString(R.string.reason) + HttpNetwork.lastError,
					Toast.LENGTH_LONG).show();
			break;
		case 1:
			Toast.makeText(this.owner,
					this.owner.getString(R.string.get_valid_num_fail) + "\n" + this.owner.getString(R.string.reason) + HttpNetwork.lastError,
					Toast.LENGTH_LONG).show();
			break;
		case 2:
			// The button stays disabled until message 6 re-enables it, so no new code can be
			// requested mid-countdown. countingDown is set before start so the thread's loop runs.
			this.owner.getCodeButton.setEnabled(false);
			this.owner.countingDown = true;
			this.owner.countdownThread = new CountdownThread2(this.owner);
			this.owner.countdownThread.start();
			break;
		case 3:
			Toast.makeText(this.owner,
					this.owner.getString(R.string.regist_fail) + "\n" + this.owner.getString(R.string.reason) + HttpNetwork.lastError,
					Toast.LENGTH_LONG).show();
			break;
		case 4:
			Toast.makeText(this.owner, this.owner.getString(R.string.login_success), Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			this.owner.setResult(Activity.RESULT_OK, intent);
			this.owner.finish();
			break;
		case 5:
			int time = msg.arg2;
			this.owner.getCodeButton.setText(this.owner.getString(R.string.get_valid_success) + time + "S");
			break;
		case 6:
			this.owner.getCodeButton.setEnabled(true);
			this.owner.getCodeButton.setText(this.owner.getString(R.string.get_valid_num));
			break;
		}
	}
}
