/*
 * Shared base for map screens: it holds a MapView field and tells the map framework that no route
 * is displayed.
 */
package com.valrevia.easytaxi.activity;

import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;

/**
 * Base of the main map screen: holds the screen's one map view. No route is shown.
 */
public abstract class MapBaseActivity extends MapActivity {

	MapView mapView;

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
}
