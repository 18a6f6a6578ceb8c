/*
 * Replaces the default my-location marker with the pins bitmap, centred on the location.
 * drawMyLocation projects the GeoPoint to screen pixels and offsets by half the bitmap's size. If
 * anything throws, it falls back to the library's own drawing.
 */
package com.valrevia.easytaxi.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.Projection;
import com.valrevia.easytaxi.R;

/**
 * 我的位置覆盖物
 */
public class LocationPinOverlay extends MyLocationOverlay {

	final EasyTaxiActivity activity;
	private Bitmap pinBitmap;

	public LocationPinOverlay(EasyTaxiActivity instance, Context context, MapView mapView) {
		super(context, mapView);
		activity = instance;
		pinBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pins);
	}

	@Override
	protected void drawMyLocation(Canvas canvas, MapView mapView, Location lastSimulatedLocation,
			GeoPoint lastCompass, long when) { 
		try {
			Projection projection = mapView.getProjection();
			Point loc = new Point();
			projection.toPixels(lastCompass, loc);
			// For example, a 40x40 pin at pixel (200, 300) is drawn from (180, 280).
			int x = loc.x - (pinBitmap.getWidth() / 2);
			int y = loc.y - (pinBitmap.getHeight() / 2);
			canvas.drawBitmap(pinBitmap, x, y, new Paint());
		} catch (Exception e) {
			super.drawMyLocation(canvas, mapView, lastSimulatedLocation, lastCompass, when);
		}
	}
}
