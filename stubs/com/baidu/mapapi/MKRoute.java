// Stand-in for the Baidu map SDK 1.x MKRoute (the map maker's route search, not rebuilt): one
// route between two points, as long as the great-circle distance between them.
package com.baidu.mapapi;

public class MKRoute {
	final GeoPoint start;
	final GeoPoint end;
	private final int distance;

	MKRoute(GeoPoint start, GeoPoint end) {
		this.start = start;
		this.end = end;
		this.distance = MKSearch.distance(start, end);
	}

	// in metres
	public int getDistance() {
		return distance;
	}
}
