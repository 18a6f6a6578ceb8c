/*
 * Applies the score query result on the UI thread after closing any progress dialog. Message 0
 * shows a server failure toast and closes the screen. Message 1 hides the progress bar and shows
 * the score text in the total score view. ScoreDisplayLoadTask sends both messages.
 */
package com.valrevia.easytaxi.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

class ScoreDisplayHandler extends Handler {
	final ScoreDisplayActivity	owner;

	ScoreDisplayHandler(ScoreDisplayActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (this.owner.progressDialog != null) {
			this.owner.progressDialog.dismiss();
		}
		switch (msg.what) {
		case 0:
			Toast.makeText(this.owner, this.owner.getString(R.string.get_server_fail), Toast.LENGTH_SHORT).show();
			this.owner.finish();
			break;
		case 1:
			if (this.owner.scoreText != null) {
				this.owner.scoreText = AppConfig.score;
			}
			this.owner.progressBar.setVisibility(View.GONE);
			this.owner.totalScoreView.setVisibility(View.VISIBLE);
			this.owner.totalScoreView.setText(this.owner.scoreText);
			break;
		}
	}

}
