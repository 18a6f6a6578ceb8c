// Stand-in for the Baidu map SDK 1.x MKDrivingRouteResult (the map maker's route search, not
// rebuilt): the plans found for a drive.
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

public class MKDrivingRouteResult {
	private final List<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();

	MKDrivingRouteResult(MKRoutePlan plan) {
		plans.add(plan);
	}

	public MKRoutePlan getPlan(int i) {
		return plans.get(i);
	}
}
