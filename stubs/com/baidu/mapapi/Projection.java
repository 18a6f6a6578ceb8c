// Stand-in for the Baidu map SDK 1.x Projection (a renderer, not rebuilt): turns a GeoPoint into
// pixels of its MapView, around the map's centre.
package com.baidu.mapapi;

import android.graphics.Point;

public interface Projection {
	// Fills out, or a new Point when out is null, and returns it.
	Point toPixels(GeoPoint in, Point out);
}
