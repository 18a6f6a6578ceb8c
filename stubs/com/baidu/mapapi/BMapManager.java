// Stand-in for the Baidu map SDK 1.x BMapManager (a map engine, not rebuilt): the one location
// manager of the application. The key is not checked, so the MKGeneralListener is never told of a
// failure.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private final MKLocationManager locationManager;

	public BMapManager(Context context) {
		locationManager = new MKLocationManager(context);
	}

	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}

	// Safe to call again: there is no engine thread to start.
	public boolean start() {
		return true;
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}
}
