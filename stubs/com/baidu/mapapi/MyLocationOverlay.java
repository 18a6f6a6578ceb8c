// Stand-in for the Baidu map SDK 1.x MyLocationOverlay (a renderer over a device's location, not
// rebuilt): once enabled it follows the GPS and network fixes of Android's LocationManager and
// draws the last one, by default as a blue dot.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;

public class MyLocationOverlay extends Overlay {
	private final MapView mapView;
	private final MKLocationManager locationManager;
	private Location lastFix;
	private GeoPoint myLocation;
	private final LocationListener listener;

	public MyLocationOverlay(Context context, MapView mapView) {
		this.mapView = mapView;
		listener = location -> {
			if (location != null) {
				lastFix = location;
				myLocation = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
				mapView.invalidate();
			}
		};
		locationManager = new MKLocationManager(context);
		locationManager.enableProvider(0);
		locationManager.enableProvider(1);
	}

	public boolean enableMyLocation() {
		locationManager.requestLocationUpdates(listener);
		return true;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (lastFix != null) {
			drawMyLocation(canvas, mapView, lastFix, myLocation, lastFix.getTime());
		}
	}

	protected void drawMyLocation(Canvas canvas, MapView mapView, Location lastFix, GeoPoint myLocation, long when) {
		Point at = mapView.getProjection().toPixels(myLocation, null);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xFF3377FF);
		canvas.drawCircle(at.x, at.y, 8 * mapView.getResources().getDisplayMetrics().density, paint);
	}
}
