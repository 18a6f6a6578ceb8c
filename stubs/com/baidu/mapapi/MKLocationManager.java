// Stand-in for the Baidu map SDK 1.x MKLocationManager (a device): hands on to Android's own
// LocationManager. Each enabled provider (0 GPS, 1 network) delivers its fixes on the main looper
// to every Baidu LocationListener registered, until it is removed.
package com.baidu.mapapi;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MKLocationManager {
	private final Context context;
	private final Set<String> providers = new LinkedHashSet<String>();
	private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<LocationListener, android.location.LocationListener>();
	private long minTime = 0;

	MKLocationManager(Context context) {
		this.context = context;
	}

	private LocationManager system() {
		return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void enableProvider(int provider) {
		providers.add(provider == 0 ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER);
	}

	// Intervals in seconds; fixes come no more often than the shorter one. Applies to listeners
	// registered afterwards.
	public void setNotifyInternal(int maxSeconds, int minSeconds) {
		minTime = Math.min(maxSeconds, minSeconds) * 1000L;
	}

	public synchronized void requestLocationUpdates(LocationListener listener) {
		android.location.LocationListener forward = listeners.get(listener);
		if (forward == null) {
			forward = listener::onLocationChanged;
			listeners.put(listener, forward);
		}
		for (String provider : providers) {
			system().requestLocationUpdates(provider, minTime, 0, forward, Looper.getMainLooper());
		}
	}

	public synchronized void removeUpdates(LocationListener listener) {
		android.location.LocationListener forward = listeners.remove(listener);
		if (forward != null) {
			system().removeUpdates(forward);
		}
	}
}
