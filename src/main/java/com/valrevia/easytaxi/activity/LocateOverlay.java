/*
 * Map overlay that draws one icon at a fixed geographic point. It decodes the bitmap once and
 * reprojects the point to screen pixels on every draw, so the icon follows panning and zooming.
 */
package com.valrevia.easytaxi.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import com.valrevia.easytaxi.R;

/*******************************************************************************
 * Define the Overlay for user's current position.
 */
class LocateOverlay extends Overlay {
	private GeoPoint point;
	private MapView mapView;
	private Bitmap locateIcon;
	private Paint paint = new Paint();

	final EasyTaxiActivity activity;

	/**
	 * Constructor
	 * 
	 * @param point
	 *            The target point.
	 * @param mapView
	 *            Parent view to get other resource.
	 */
	public LocateOverlay(EasyTaxiActivity activity, GeoPoint point,
			MapView mapView) {
		super();
		this.activity = activity;
		this.point = point;
		this.mapView = mapView;
		// Decoded once here rather than on each draw call.
		locateIcon = BitmapFactory.decodeResource(
				this.mapView.getContext().getResources(), R.drawable.locate_icon);
	}

	@Override
	public void draw(Canvas canvas, MapView view, boolean shadow) {
		// Uses the map view given to the constructor, not the view argument; the GeoPoint never
		// changes after construction.
		Point p = mapView.getProjection().toPixels(point, null);
		// The bitmap's bottom centre sits on the point: a 40x60 icon at pixel (200, 300) is drawn
		// from (180, 240).
		canvas.drawBitmap(locateIcon,
				p.x - locateIcon.getWidth() / 2,
				p.y - locateIcon.getHeight(), paint);
	}
}
