// Stand-in for the Baidu map SDK 1.x MKPlanNode (the map maker's route search, not rebuilt): an
// end of a route to search for.
package com.baidu.mapapi;

public class MKPlanNode {
	public GeoPoint pt;
}
