// Stand-in for the Baidu map SDK 1.x Overlay (a renderer, not rebuilt): something MapView draws
// over the map, in the order of its overlay list, and offers each tap to.
package com.baidu.mapapi;

import android.graphics.Canvas;

public abstract class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	// true when the overlay handled the tap
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
