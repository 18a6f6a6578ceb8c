/*
 * UI-thread pass posted by AroundCarThread after a successful fetch that found cars. It shows the
 * nearby cars, adds the location overlay, starts a reverse geocode of searchCenter and redraws the
 * map.
 */
package com.valrevia.easytaxi.activity;

import android.graphics.drawable.Drawable;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;
import com.baidu.mapapi.MapView;

class ShowAroundCarAndLocateRunnable implements Runnable {
	final AroundCarThread owner;

	ShowAroundCarAndLocateRunnable(AroundCarThread owner, Drawable marker) {
		this.owner = owner;
		this.taxiDrawable = marker;
	}

	private final Drawable taxiDrawable;

	public void run() {
		// The popup view is inflated and attached once, at the bottom centre with no geo point;
		// every later TaxiItemOverlay then shares it.
		if (owner.popupView == null) {
			owner.popupView = owner.activity.getLayoutInflater().inflate(
					R.layout.view_popup, null);
			owner.activity.mapView.addView(owner.popupView,
					new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
							MapView.LayoutParams.WRAP_CONTENT, null,
							MapView.LayoutParams.BOTTOM_CENTER));
		}

		// A new overlay is built on each pass from the current aroundCarList.
		owner.carOverlay = new TaxiItemOverlay(owner.activity, AppConfig.aroundCarList,
				taxiDrawable, owner.popupView);

		// The first pass appends the overlay and records its index. Later passes replace the
		// overlay at that index, so the overlay count does not grow with each refresh.
		if (owner.activity.aroundCarOverlayIndex == -1) {
			// If getOverlays() returns null, aroundCarOverlayIndex stays -1 and nothing is added.
			if (owner.activity.mapView.getOverlays() != null) {
				owner.activity.mapView.getOverlays().add(owner.carOverlay);
				owner.activity.aroundCarOverlayIndex = owner.activity.mapView.getOverlays().indexOf(
						owner.carOverlay);
			}
		} else {
			if (owner.activity.mapView.getOverlays() != null) {
				owner.activity.mapView.getOverlays().set(owner.activity.aroundCarOverlayIndex,
						owner.carOverlay);
			}
		}

		// Runs whether or not the overlay list was available.
		owner.activity.addLocationOverlay();
		owner.activity.searcher.reverseGeocode(AppConfig.searchCenter);

		owner.activity.mapView.invalidate();
	}
}
