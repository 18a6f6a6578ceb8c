/*
 * Fetches promotion info on a background thread. When the fetch succeeds, it tries to load
 * AppConfig.adImageUrl through the activity's cache and then posts ShowImageRunnable.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.network.HttpNetwork;

class PollThread implements Runnable {
	
	final EasyTaxiActivity activity;

	PollThread(EasyTaxiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		final HttpNetwork httpNetwork = HttpNetwork.getInstance(activity);
		// If the fetch fails, nothing is posted and the ad views stay as they were.
		if (httpNetwork.fetchPromotion((byte) 1, (byte) 2)) {
			// 查看当前是否有提示信息，如果有提示信息，则下载
			if (AppConfig.adImageUrl == null || AppConfig.adImageUrl.equals("")) {
				// downloadedBitmap is reset to null for an empty URL, a false loadImage or an
				// exception, so ShowImageRunnable then shows nothing.
				activity.downloadedBitmap = null;
			} else {
				try {
					if (!activity.loadImage(AppConfig.adImageUrl, activity.cacheDir)) {
						activity.downloadedBitmap = null;
					}
				} catch (Exception e) {
					activity.downloadedBitmap = null;
					e.printStackTrace();
				}
			}
			activity.uiHandler.post(new ShowImageRunnable(this));
		}
	}
}
