// Stand-in for the Baidu map SDK 1.x MapView (a renderer, not rebuilt): a plain ViewGroup that
// layouts inflate. It holds its own zoom controls as child 0, one overlay list that it draws in
// order on a plain background (no map tiles), and child views placed by MapView.LayoutParams at a
// projected GeoPoint. A drag moves the centre; a tap is offered to the overlays, topmost first.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ZoomControls;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapView extends ViewGroup {
	// Changed from worker threads too; drawing goes over a snapshot.
	private final List<Overlay> overlays = new CopyOnWriteArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final Projection projection = this::toPixels;
	private final ZoomControls zoomControls;
	private boolean doubleClickZooming = true;
	private float lastX;
	private float lastY;
	private boolean dragged;
	private long lastTapTime;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBackgroundColor(0xFFF2EFE9);
		zoomControls = new ZoomControls(context);
		zoomControls.setOnZoomInClickListener(v -> controller.setZoom(controller.zoom + 1));
		zoomControls.setOnZoomOutClickListener(v -> controller.setZoom(controller.zoom - 1));
		zoomControls.setVisibility(GONE);
		addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null, 0));
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public Projection getProjection() {
		return projection;
	}

	public GeoPoint getMapCenter() {
		return controller.center;
	}

	// Zooming is not animated, so overlays are always drawn.
	public void setDrawOverlayWhenZooming(boolean draw) {
	}

	public void setBuiltInZoomControls(boolean on) {
		zoomControls.setVisibility(on ? VISIBLE : GONE);
	}

	public void setDoubleClickZooming(boolean on) {
		doubleClickZooming = on;
	}

	// Called by the controller when the centre or the zoom changed.
	void moved() {
		requestLayout();
		invalidate();
	}

	// Web Mercator: the world is 256 << zoom pixels wide.
	private double worldSize() {
		return 256.0 * (1L << controller.zoom);
	}

	private double worldX(int longitudeE6) {
		return (longitudeE6 / 1E6 + 180) / 360 * worldSize();
	}

	private double worldY(int latitudeE6) {
		double sin = Math.sin(Math.toRadians(latitudeE6 / 1E6));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
	}

	private Point toPixels(GeoPoint in, Point out) {
		if (out == null) {
			out = new Point();
		}
		GeoPoint center = controller.center;
		out.x = (int) Math.round(worldX(in.getLongitudeE6()) - worldX(center.getLongitudeE6()) + getWidth() / 2.0);
		out.y = (int) Math.round(worldY(in.getLatitudeE6()) - worldY(center.getLatitudeE6()) + getHeight() / 2.0);
		return out;
	}

	private GeoPoint fromPixels(float x, float y) {
		GeoPoint center = controller.center;
		double wx = worldX(center.getLongitudeE6()) + x - getWidth() / 2.0;
		double wy = worldY(center.getLatitudeE6()) + y - getHeight() / 2.0;
		double longitude = wx / worldSize() * 360 - 180;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / worldSize()))));
		return new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		for (Overlay overlay : overlays) {
			overlay.draw(canvas, this, false);
		}
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - lastX;
			float dy = event.getY() - lastY;
			if (!dragged && Math.hypot(dx, dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				return true;
			}
			dragged = true;
			controller.setCenter(fromPixels(getWidth() / 2f - dx, getHeight() / 2f - dy));
			break;
		case MotionEvent.ACTION_UP:
			if (!dragged) {
				tap(event);
			}
			break;
		}
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	private void tap(MotionEvent event) {
		if (doubleClickZooming && event.getEventTime() - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
			controller.setZoom(controller.zoom + 1);
			return;
		}
		lastTapTime = event.getEventTime();
		GeoPoint point = fromPixels(event.getX(), event.getY());
		Object[] topmostFirst = overlays.toArray();
		for (int i = topmostFirst.length - 1; i >= 0; i--) {
			if (((Overlay) topmostFirst[i]).onTap(point, this)) {
				return;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	// A child is placed at its projected point (or at the view's top left when it has none), moved
	// by x and y, with its alignment saying which of its edges or middles sits there.
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams params = (LayoutParams) child.getLayoutParams();
			Point anchor = params.point == null ? new Point() : toPixels(params.point, null);
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			int left = anchor.x + params.x;
			int top = anchor.y + params.y;
			switch (params.alignment & Gravity.HORIZONTAL_GRAVITY_MASK) {
			case Gravity.CENTER_HORIZONTAL:
				left -= width / 2;
				break;
			case Gravity.RIGHT:
				left -= width;
				break;
			}
			switch (params.alignment & Gravity.VERTICAL_GRAVITY_MASK) {
			case Gravity.CENTER_VERTICAL:
				top -= height / 2;
				break;
			case Gravity.BOTTOM:
				top -= height;
				break;
			}
			child.layout(left, top, left + width, top + height);
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
		return params instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null, 0);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
		return new LayoutParams(params.width, params.height, null, 0);
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public static final int BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

		GeoPoint point;
		int x;
		int y;
		int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			this(width, height, point, 0, 0, alignment);
		}

		public LayoutParams(int width, int height, GeoPoint point, int x, int y, int alignment) {
			super(width, height);
			this.point = point;
			this.x = x;
			this.y = y;
			this.alignment = alignment;
		}
	}
}
