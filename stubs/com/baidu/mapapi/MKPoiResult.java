// Stand-in for the Baidu map SDK 1.x MKPoiResult (the map maker's place search, not rebuilt): the
// places found, all on one page. Results are never split by city, so the list of per-city results
// is always empty.
package com.baidu.mapapi;

import java.util.ArrayList;

public class MKPoiResult {
	private final ArrayList<MKPoiInfo> pois;
	private final ArrayList<MKPoiResult> multiPoiResult = new ArrayList<MKPoiResult>();

	MKPoiResult(ArrayList<MKPoiInfo> pois) {
		this.pois = pois;
	}

	public int getNumPois() {
		return pois.size();
	}

	public int getCurrentNumPois() {
		return pois.size();
	}

	public MKPoiInfo getPoi(int i) {
		return pois.get(i);
	}

	public ArrayList<MKPoiResult> getMultiPoiResult() {
		return multiPoiResult;
	}
}
