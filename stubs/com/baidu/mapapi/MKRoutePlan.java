// Stand-in for the Baidu map SDK 1.x MKRoutePlan (the map maker's route search, not rebuilt): the
// routes of one plan.
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

public class MKRoutePlan {
	private final List<MKRoute> routes = new ArrayList<MKRoute>();

	MKRoutePlan(MKRoute route) {
		routes.add(route);
	}

	public MKRoute getRoute(int i) {
		return routes.get(i);
	}
}
