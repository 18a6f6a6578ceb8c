/*
 * Background job for a lost draw with an image to show. It downloads AppConfig.adImageUrl into the
 * activity's cacheDir. It posts message 4 so ScoreLotteryHandler shows the image popup, or message
 * 5 for a text-only popup.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;

class LotteryNoPriceImageTask implements Runnable {
		final ScoreLotteryHandler owner;

		LotteryNoPriceImageTask(ScoreLotteryHandler owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			try {
				// Message 4 reads downloadedBitmap and shows no popup when it is null.
				if (owner.owner.downloadImage(AppConfig.adImageUrl,
						owner.owner.cacheDir))
					owner.owner.handler
							.obtainMessage(4)
							.sendToTarget();
				else {
					owner.owner.handler.obtainMessage(
							5)
							.sendToTarget();
					// The bitmap is cleared on failure so a later message 4 cannot show an image
					// left over from an earlier draw.
					owner.owner.downloadedBitmap = null;
				}

			} catch (Exception e) {
				// Any exception during the download is handled the same way as a failed download:
				// the bitmap is cleared and message 5 is sent.
				e.printStackTrace();
				owner.owner.downloadedBitmap = null;
				owner.owner.handler.obtainMessage(
						5).sendToTarget();
			}
		}
	}
