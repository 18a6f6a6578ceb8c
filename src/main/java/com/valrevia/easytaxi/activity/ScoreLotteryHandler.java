/*
 * Main-thread state machine for the lottery screen, driven by message codes from the background
 * tasks. Message 1 steps the egg animation and posts itself again every 200 ms. Messages 2 and 3
 * carry the draw result, 4 and 5 the prize-image download, and 6 and 7 the score query. Result
 * paths stop the animation by removing pending 1 messages and reset the egg to slotImages[1].
 */
package com.valrevia.easytaxi.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

class ScoreLotteryHandler extends Handler {
	final ScoreLotteryActivity owner;

	ScoreLotteryHandler(ScoreLotteryActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			// The index wraps around: with four images it runs 0, 1, 2, 3, 0.
			if (owner.slotIndex < owner.slotImages.length - 1) {
				owner.slotIndex++;
			} else {
				owner.slotIndex = 0;
			}

			owner.eggImage
					.setBackgroundResource(owner.slotImages[owner.slotIndex]);
			// The loop keeps rescheduling itself until a later case calls removeMessages(1).
			owner.handler.sendEmptyMessageDelayed(1, 200);
			break;
		case 2:
			// A lotteryResult of 1 means a win and 0 a loss; any other value only reaches the egg
			// reset after the branches.
			if (AppConfig.lotteryResult == 1) {
				owner.numberText.setText(AppConfig.score);

				// prize won
				if (AppConfig.prizeType.byteValue() == 2
						&& AppConfig.adImageUrl != null && !AppConfig.adImageUrl.equals(""))
					new Thread(new LotteryPriceImageTask(this)).start();
				else {
					// no prize image to download, show the default popup
					View view = LayoutInflater.from(owner).inflate(
							R.layout.pop, null);
					TextView txt = (TextView) view.findViewById(R.id.txt);
					txt.setOnClickListener(new LotteryPriceClickListener(this));
					txt.setText(AppConfig.prizeMessage);

					ImageView img = (ImageView) view
							.findViewById(R.id.img_bkg);
					img.setBackgroundDrawable(owner.getResources().getDrawable(
							R.drawable.lottery_nothing));

					AlertDialog.Builder builder = new AlertDialog.Builder(owner);
					builder.setCancelable(true);
					builder.setView(view);
					// The dialog is kept on the activity so the Lottery*ClickListener classes can
					// dismiss it.
					owner.dialog = builder.show();
					owner.dialog
							.setOnCancelListener(new LotteryPriceCancelListener(
									this));
					owner.playNotification(R.raw.eggcrash_price);
					// The animation stops here because no download message will follow on this
					// path.
					owner.handler.removeMessages(1);
				}
			} else if (AppConfig.lotteryResult == 0) {
				owner.numberText.setText(AppConfig.score);
				View view = LayoutInflater.from(owner)
						.inflate(R.layout.pop, null);
				TextView txt = (TextView) view.findViewById(R.id.txt);
				txt.setOnClickListener(new LotteryNoPriceClickListener(this));
				txt.setText(owner.getString(R.string.not_lose));
				if (AppConfig.prizeType.byteValue() == 2
						&& AppConfig.adImageUrl != null && !AppConfig.adImageUrl.equals("")) {
					// The animation keeps running until the download task's message 4 or 5 removes
					// it.
					new Thread(new LotteryNoPriceImageTask(this)).start();
				} else {
					ImageView img = (ImageView) view
							.findViewById(R.id.img_bkg);
					img.setBackgroundDrawable(owner
							.getResources()
							.getDrawable(R.drawable.lottery_nothing));
					AlertDialog.Builder builder = new AlertDialog.Builder(owner);
					builder.setCancelable(true);
					builder.setView(view);
					owner.dialog = builder.show();
					owner.dialog
							.setOnCancelListener(new LotteryNoPriceCancelListener(
									this));
					owner.playNotification(R.raw.eggcrash_noprice1);
					owner.handler.removeMessages(1);
				}
			}
			// This reset runs for every message 2, including the download paths where the popup
			// comes later.
			owner.eggImage
					.setBackgroundResource(owner.slotImages[1]);
			break;
		case 3: // draw request failed
			owner.eggImage
					.setBackgroundResource(owner.slotImages[1]);
			owner.numberText.setText(AppConfig.score);

			// No popup is shown on failure, so the controls are re-armed here rather than by a
			// popup listener.
			owner.againButton.setClickable(true);
			owner.shakeDetector.start();
			owner.handler.removeMessages(1);
			break;
		case 4:
			// The image tasks send 4 only after downloadImage succeeds; a null bitmap skips the
			// popup.
			if (owner.downloadedBitmap != null) {
				View view = LayoutInflater.from(owner)
						.inflate(R.layout.pop, null);
				TextView txt = (TextView) view.findViewById(R.id.txt);
				txt.setOnClickListener(new LotteryImageClickListener(this));
				txt.setText(AppConfig.prizeMessage);

				ImageView img = (ImageView) view.findViewById(R.id.img_bkg);
				img.setImageBitmap(owner.downloadedBitmap);
				AlertDialog.Builder builder = new AlertDialog.Builder(owner);
				builder.setCancelable(true);
				builder.setView(view);
				owner.dialog = builder.show();
				owner.dialog
						.setOnCancelListener(new LotteryImageCancelListener(
								this));
				// Case 4 serves both a won draw and a lost one, so the sound follows the draw
				// outcome.
				if (AppConfig.lotteryResult == 1)
					owner.playNotification(R.raw.eggcrash_price);
				else if (AppConfig.lotteryResult == 0)
					owner.playNotification(R.raw.eggcrash_noprice1);
				owner.handler.removeMessages(1);
			}
			owner.eggImage
					.setBackgroundResource(owner.slotImages[1]);
			break;
		case 5:
			// Fallback after a failed image download: the same pop layout showing only
			// prizeMessage.
			View view = LayoutInflater.from(owner).inflate(R.layout.pop, null);
			TextView txt = (TextView) view.findViewById(R.id.txt);
			txt.setOnClickListener(new LotteryPopupClickListener(this));
			txt.setText(AppConfig.prizeMessage);
			view.findViewById(R.id.img_bkg);
			AlertDialog.Builder builder = new AlertDialog.Builder(owner);
			builder.setCancelable(true);
			builder.setView(view);
			owner.dialog = builder.show();
			owner.dialog.setOnCancelListener(new LotteryPopupCancelListener(
					this));

			owner.playNotification(R.raw.eggcrash_price);
			owner.handler.removeMessages(1);
			owner.eggImage
					.setBackgroundResource(owner.slotImages[1]);
			break;
		case 6:
			Toast.makeText(owner, owner.getString(R.string.get_score_failed), Toast.LENGTH_LONG).show();
			owner.finish();
			break;
		case 7:
			// The progress dialog may be null if none was shown.
			if (owner.progressDialog != null)
				owner.progressDialog.dismiss();
			owner.numberText.setText(AppConfig.score);
			break;
		default:
			break;
		}
	}
}
