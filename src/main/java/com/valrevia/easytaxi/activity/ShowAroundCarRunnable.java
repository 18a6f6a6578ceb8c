/*
 * UI-thread pass that shows the nearby cars from AppConfig.aroundCarList without adding the
 * location overlay or geocoding. AroundCarThread posts it at the top of each loop, before the
 * fetch.
 */
package com.valrevia.easytaxi.activity;

import android.graphics.drawable.Drawable;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;
import com.baidu.mapapi.MapView;

class ShowAroundCarRunnable implements Runnable {
	final AroundCarThread owner;
	ShowAroundCarRunnable(AroundCarThread owner, Drawable marker) {
		this.owner = owner;
		this.taxiDrawable = marker;
	}

	private final Drawable taxiDrawable;

	public void run() {
		// Inflated and attached once; later passes reuse the same popup.
		if (owner.popupView == null) {
			owner.popupView = owner.activity.getLayoutInflater().inflate(
					R.layout.view_popup, null);
			owner.activity.mapView.addView(owner.popupView,
					new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
							MapView.LayoutParams.WRAP_CONTENT, null,
							MapView.LayoutParams.BOTTOM_CENTER));
		}

		owner.carOverlay = new TaxiItemOverlay(owner.activity, AppConfig.aroundCarList,
				taxiDrawable, owner.popupView);

		// -1 means no car overlay is in the list yet; otherwise the old one is replaced at its
		// recorded index.
		if (owner.activity.aroundCarOverlayIndex == -1) {
			owner.activity.mapView.getOverlays().add(owner.carOverlay);
			owner.activity.aroundCarOverlayIndex = owner.activity.mapView.getOverlays().indexOf(
					owner.carOverlay);
		} else
			owner.activity.mapView.getOverlays().set(owner.activity.aroundCarOverlayIndex, owner.carOverlay);

		owner.activity.mapView.invalidate();
	}
}
