/*
 * Posted by DriverCarThread to redraw the map view on the UI thread after its overlays change.
 */
package com.valrevia.easytaxi.activity;

/**
 * 重绘地图Task
 *
 */
class MapInvalidateTask implements Runnable {
    final DriverCarThread owner;

    MapInvalidateTask(DriverCarThread owner) {
        this.owner = owner;
    }

    public void run() {
        owner.activity.mapView.invalidate();
    }
}
