// Stand-in for the Baidu map SDK 1.x LocationListener (a device's location, through
// MKLocationManager): gets each fix on the main thread.
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}
