/*
 * Resets the main screen to order state 9: it hides the ad, stops the ad thread and recenters the
 * map on the user's location at the default zoom, then refreshes.
 */
package com.valrevia.easytaxi.activity;

import android.view.View;

import com.valrevia.easytaxi.AppConfig;

class ResetMapClickListener implements View.OnClickListener {
	final EasyTaxiActivity activity;
	
	ResetMapClickListener(final EasyTaxiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View v) {
		AppConfig.orderState = 9;
		activity.adImage.setVisibility(View.GONE);
		activity.adDelButton.setVisibility(View.GONE);
		// adRunning is cleared before join, and join then waits on the calling thread until the ad
		// thread ends.
		try {
			activity.adRunning = false;
			if (null != activity.adThread) activity.adThread.join();
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
		// adStarted is cleared only after the join returns or is interrupted.
		activity.adStarted = false;
		if (null != activity.mapView) {
			activity.mapView.getController().setZoom(AppConfig.defaultZoom);
			activity.mapView.getController().animateTo(AppConfig.myLocation);
		}
		activity.refreshState();
	}
}
