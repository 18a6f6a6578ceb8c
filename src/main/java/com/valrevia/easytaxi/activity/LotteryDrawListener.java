package com.valrevia.easytaxi.activity;

import android.app.AlertDialog;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

class LotteryDrawListener implements ShakeListener {
	final ScoreLotteryActivity owner;
	LotteryDrawListener(ScoreLotteryActivity owner){
		this.owner =owner;
	}
	@Override
	public void onShake() {
		// The current score is shown before any check.
		this.owner.numberText.setText(AppConfig.score);
		// While the status task is still loading the score, the shake does nothing.
		if (AppConfig.score == null || AppConfig.score.equals("")) {
			return;
		}
		// Without a network, a tone plays, shake detection stops, and a dialog appears. Its button
		// and its cancel both restart the detector.
		if (!this.owner.isNetworkAvailable()) {
			this.owner.playNotification(R.raw.wrong);
			this.owner.shakeDetector.stop();
			AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
			builder.setCancelable(true);
			builder.setMessage(this.owner.getString(R.string.disable_net));
			builder.setTitle(this.owner.getString(R.string.prompt));
			builder.setPositiveButton(this.owner.getString(R.string.ok), new LotteryRetryClickListener(this));
			builder.setIcon(R.drawable.prompt1);
			this.owner.dialog = builder.show();
			this.owner.dialog.setOnCancelListener(new LotteryCancelListener(this));
		} else {
			// A draw needs a nonzero score of at least lotteryCost. score must be a
			// decimal integer string, or valueOf throws NumberFormatException.
			if (Integer.valueOf(AppConfig.score) >= AppConfig.lotteryCost && Integer.valueOf(AppConfig.score) != 0) {
				// While the draw runs, shake detection is off and the again button cannot be
				// clicked.
				this.owner.shakeDetector.stop();
				this.owner.againButton.setClickable(false);
				this.owner.vibrate();
				this.owner.playShakeSound();
				// Message 1 arrives after 200 ms. The network result arrives later as 2 or 3.
				this.owner.handler.sendEmptyMessageDelayed(1, 200);
				new Thread(new LotteryNetworkTask(this)).start();
			} else {
				this.owner.playNotification(R.raw.wrong);
				this.owner.shakeDetector.stop();
				AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
				builder.setCancelable(true);
				builder.setTitle(this.owner.getString(R.string.prompt));
				builder.setMessage(this.owner.getString(R.string.less_socre));
				builder.setPositiveButton(this.owner.getString(R.string.ok), new LessScoreOkListener(this));
				builder.setIcon(R.drawable.prompt1);
				this.owner.dialog = builder.show();
				this.owner.dialog.setOnCancelListener(new LessScoreCancelListener(this));
			}
		}
	}
}
