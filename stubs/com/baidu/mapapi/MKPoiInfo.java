// Stand-in for the Baidu map SDK 1.x MKPoiInfo (the map maker's place search, not rebuilt): one
// place found.
package com.baidu.mapapi;

public class MKPoiInfo {
	public String name;
	public String address;
	public GeoPoint pt;
}
