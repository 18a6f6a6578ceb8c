/*
 * Map overlay that draws a taxi icon for the last GeoPoint in a list. It decodes the bitmap once
 * and reprojects that point to screen pixels on each draw.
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

import java.util.ArrayList;

/*******************************************************************************
 * Define the Overlay for car position.
 */
class TaxiOverlay extends Overlay {
	private ArrayList points;
	private Bitmap taxiIcon;
	private Paint paint = new Paint();

	final EasyTaxiActivity activity;

	/**
	 * Constructor
	 * 
	 * @param points
	 *            The target points array.
	 * @param view
	 *            Parent view to get other resource.
	 */
	public TaxiOverlay(EasyTaxiActivity activity, ArrayList points,
			MapView view) {
		this.activity = activity;
		// The list is held by reference, so points the caller appends later are drawn on the next
		// redraw.
		this.points = points;
		taxiIcon = BitmapFactory.decodeResource(view.getContext().getResources(),
				R.drawable.taxi);
	}

	@Override
	public void draw(Canvas canvas, MapView view, boolean shadow) {
		super.draw(canvas, view, shadow);

		// Only the last element is drawn. Elements must be GeoPoint or the cast throws, and an
		// empty list makes get(-1) throw.
		Point p = view.getProjection().toPixels(
				(GeoPoint) points.get(points.size() - 1), null);
		// Bottom centre at the point: a 30x40 icon at pixel (100, 200) is drawn from (85, 160).
		canvas.drawBitmap(taxiIcon,
				p.x - taxiIcon.getWidth() / 2,
				p.y - taxiIcon.getHeight(), paint);
	}
}
