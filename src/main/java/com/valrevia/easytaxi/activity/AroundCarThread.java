package com.valrevia.easytaxi.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.AppLog;
import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.network.HttpNetwork;

/**
 * Polls nearby cars while the order state is 9 and updates the taxi overlay through uiHandler.
 */
class AroundCarThread extends Thread {
	// Set by stopUpdating on another thread (the pause's), so read fresh on every check.
	private volatile boolean stopped = false;

	TaxiItemOverlay carOverlay = null;
	View popupView = null;

	final EasyTaxiActivity activity;

	AroundCarThread(EasyTaxiActivity activity) {
		this.activity = activity;
	}

	public void cancel() {
		interrupt();
	}

	/**
	 * Only sets a flag, so a fetch or sleep already under way finishes first. cancel() interrupts
	 * the sleep instead.
	 */
	public void stopUpdating() {
		stopped = true;
		activity.uiHandler.post(new HidePopupViewRunnable(this));
	}

	public void run() {
		Drawable marker = activity.getResources().getDrawable(R.drawable.taxi);

		// The loop ends once the state leaves 9 or stopUpdating runs.
		while (!stopped && AppConfig.orderState == 9) {
			try {
				// The first pass draws whatever list is already held, before any fetch.
				if (AppConfig.aroundCarCount > 0
						&& AppConfig.aroundCarList != null) {
					AppLog.log("EasyTaxiActivity", "Around car update!");
					activity.uiHandler.post(new ShowAroundCarRunnable(this, marker));
				} else {
					// The overlay list and its index are the UI thread's: the close runnable
					// removes the taxi overlay there, after any show still pending.
					activity.uiHandler.post(new ClosePopupRunnable(this));
				}
			} catch (Exception e) {
				e.printStackTrace();
				// An exception goes on to the fetch and the sleep, so a failing map is retried
				// once per interval.
			}

			// Waits in 200 ms steps while the activity reports finished; interrupts here are
			// ignored.
			while (activity.waiting)
				try {
					sleep(200);
				} catch (InterruptedException e) {
				}

			if (stopped)
				break;

			boolean success = HttpNetwork.getInstance(activity)
					.fetchNearbyCars(activity, AppConfig.searchCenter);
			// A stop during the fetch posts nothing more to the screen.
			if (stopped)
				break;
			// On failure, shows the last error, waits 5 s and retries, skipping the redraw.
			if (!success) {
				activity.uiHandler.post(new ShowErrorToastRunnable(this));
				try {
					sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}

			try {
				if (AppConfig.aroundCarCount > 0
						&& AppConfig.aroundCarList != null) {
					AppLog.log("EasyTaxiActivity", "Around car update!");

					activity.uiHandler.post(new ShowAroundCarAndLocateRunnable(this, marker));
				} else {
					activity.uiHandler.post(new ClosePopupAlternateRunnable(this));

					// Even with no cars, the location is still resolved through reverseGeocode.
					activity.searcher.reverseGeocode(AppConfig.searchCenter);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// refreshInterval is in seconds, so 10 gives a 10000 ms wait. An interrupt only
				// cuts this wait short; the loop goes on while the state is 9.
				sleep(AppConfig.refreshInterval * 1000);
			} catch (InterruptedException e) {
				AppLog.log("EasyTaxiActivity",
						"Around car thread sleep interrupted.");
			}
		}
		AppLog.log("EasyTaxiActivity", "Around car thread run over.");
	}

	@Override
	public synchronized void start() {
		// The flag and index are reset before the thread begins, so the first pass adds a new
		// overlay.
		stopped = false;
		activity.aroundCarOverlayIndex = -1;

		super.start();
	}
}
