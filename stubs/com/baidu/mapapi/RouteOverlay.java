// Stand-in for the Baidu map SDK 1.x RouteOverlay (a renderer, not rebuilt): draws a route as a
// line from its start to its end, with a marker item at each of the two nodes.
package com.baidu.mapapi;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay extends ItemizedOverlay<OverlayItem> {
	private final List<OverlayItem> nodes = new ArrayList<OverlayItem>();
	private MKRoute route;

	public RouteOverlay(Activity activity, MapView mapView) {
		super(nodeMarker());
	}

	private static Drawable nodeMarker() {
		ShapeDrawable marker = new ShapeDrawable(new OvalShape());
		marker.getPaint().setColor(0xFF3377FF);
		marker.setBounds(-8, -8, 8, 8);
		return marker;
	}

	/**
	 * Only the route's start and end are used, joined by one straight line; the SDK's RouteOverlay
	 * draws the path through the route's own points.
	 */
	public void setData(MKRoute route) {
		this.route = route;
		nodes.clear();
		nodes.add(new OverlayItem(route.start, "start", null));
		nodes.add(new OverlayItem(route.end, "end", null));
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return nodes.get(i);
	}

	@Override
	public int size() {
		return nodes.size();
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (route != null) {
			Point start = mapView.getProjection().toPixels(route.start, null);
			Point end = mapView.getProjection().toPixels(route.end, null);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(0xCC3377FF);
			paint.setStrokeWidth(6);
			canvas.drawLine(start.x, start.y, end.x, end.y, paint);
		}
		super.draw(canvas, mapView, shadow);
	}
}
