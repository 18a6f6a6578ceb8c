// Stand-in for the Baidu map SDK 1.x OverlayItem (a renderer, not rebuilt): one marked point of an
// ItemizedOverlay. The title is not shown by the stand-in.
package com.baidu.mapapi;

import android.graphics.drawable.Drawable;

public class OverlayItem {
	private final GeoPoint point;
	private final String snippet;
	Drawable marker;

	/**
	 * The title is dropped here; the SDK's OverlayItem keeps it and gives it back from getTitle.
	 */
	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.snippet = snippet;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public String getSnippet() {
		return snippet;
	}

	// Replaces the overlay's default marker for this item; drawn with its own bounds.
	public void setMarker(Drawable marker) {
		this.marker = marker;
	}
}
