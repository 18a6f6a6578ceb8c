/*
 * Stores each non-null location fix in AppConfig as E6 GeoPoints for both the user's position and
 * the search centre. It notifies the entrance screen once, on the first fix, with message 12.
 */
package com.valrevia.easytaxi.activity;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.valrevia.easytaxi.AppConfig;

/**
 * 定位监听器
 */
class LocationUpdateListener implements LocationListener {
	final EntranceActivity activity;
	LocationUpdateListener(EntranceActivity instance){
		activity = instance;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			// Degrees are scaled by one million and truncated, so 22.5431 becomes 22543100.
			AppConfig.myLocation = new GeoPoint((int) (location
					.getLatitude() * 1E6), (int) (location
					.getLongitude() * 1E6));
			AppConfig.searchCenter = new GeoPoint((int) (location
					.getLatitude() * 1E6), (int) (location
					.getLongitude() * 1E6));

			// 首次定位成功时通知界面
			if(activity.positionKnown == false){
				activity.handler.obtainMessage(12)
						.sendToTarget();
				activity.positionKnown = true;
			}
		}
	}
}
