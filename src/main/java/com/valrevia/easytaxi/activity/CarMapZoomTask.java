/*
 * Runs on the UI thread to fit the map to a box of E6 coordinates. It zooms to the box's span
 * enlarged by 10% and animates to the box's centre.
 */
package com.valrevia.easytaxi.activity;

import com.baidu.mapapi.GeoPoint;

/**
 * 地图调整Task
 *
 */
class CarMapZoomTask implements Runnable {
    final DriverCarThread owner;

    private final int maxLat;
    private final int minLat;
    private final int maxLng;
    private final int minLng;

    CarMapZoomTask(DriverCarThread owner, int maxLat, int minLat, int maxLng, int minLng) {
        this.owner = owner;
        this.maxLat = maxLat;
        this.minLat = minLat;
        this.maxLng = maxLng;
        this.minLng = minLng;
    }

    public void run() {
        // For example, latitudes 22,500,000 and 22,540,000 give a span of 40,000, which is zoomed
        // to 44,000.
        owner.activity.mapView.getController().zoomToSpan((int)(Math.abs(maxLat - minLat) * 1.1), (int) (Math
                .abs(maxLng - minLng) * 1.1));
        GeoPoint point = new GeoPoint((maxLat + minLat) / 2, (maxLng + minLng) / 2);
        owner.activity.mapView.getController().animateTo(point);
        owner.activity.mapView.invalidate();
    }
}
