// Stand-in for the Baidu map SDK 1.x MapController (a renderer, not rebuilt): keeps the centre of
// its MapView on the map and the zoom within the levels set, moving at once (no animation).
package com.baidu.mapapi;

public class MapController {
	private final MapView mapView;
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 12;
	private int minZoom = 3;
	private int maxZoom = 18;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	private static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	// A null point leaves the centre where it is. Latitude stays inside the Mercator map.
	public void setCenter(GeoPoint point) {
		if (point == null) {
			return;
		}
		center = new GeoPoint(clamp(point.getLatitudeE6(), -85000000, 85000000),
				clamp(point.getLongitudeE6(), -180000000, 180000000));
		mapView.moved();
	}

	public int setZoom(int level) {
		zoom = clamp(level, minZoom, maxZoom);
		mapView.moved();
		return zoom;
	}

	// The closest zoom at which both spans fit into the view.
	public void zoomToSpan(int latitudeSpanE6, int longitudeSpanE6) {
		double stretch = 1 / Math.cos(Math.toRadians(center.getLatitudeE6() / 1E6));
		int level = maxZoom;
		while (level > minZoom && (pixels(longitudeSpanE6, level) > mapView.getWidth()
				|| pixels(latitudeSpanE6, level) * stretch > mapView.getHeight())) {
			level--;
		}
		setZoom(level);
	}

	private static double pixels(int spanE6, int level) {
		return spanE6 / 1E6 / 360 * 256.0 * (1L << level);
	}

	public void setMaxZoomLevel(int level) {
		maxZoom = level;
		setZoom(zoom);
	}

	public void setMinZoomLevel(int level) {
		minZoom = level;
		setZoom(zoom);
	}
}
