// Stand-in for the Baidu map SDK 1.x MapActivity (a map engine, not rebuilt): an Activity that
// shows a MapView once it is bound to the application's BMapManager.
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();

	public boolean initMapActivity(BMapManager manager) {
		return manager != null;
	}
}
