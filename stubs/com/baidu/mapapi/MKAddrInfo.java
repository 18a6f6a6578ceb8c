// Stand-in for the Baidu map SDK 1.x MKAddrInfo (the map maker's geocoder, not rebuilt): the
// address at a point and the places around it.
package com.baidu.mapapi;

import java.util.ArrayList;

public class MKAddrInfo {
	public MKGeocoderAddressComponent addressComponents;
	public ArrayList<MKPoiInfo> poiList;
}
