package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

/**
 * 刷新专车Task
 *
 */
class RefreshCarTask implements Runnable {
    final CountdownThread owner;

    RefreshCarTask(CountdownThread owner) {
        this.owner = owner;
    }

    /**
     * Runs on the UI thread. It shows the refreshing hint, moves the search centre to the map
     * centre, and wakes the around-car thread if there is one.
     */
    public void run() {
        owner.activity.hintText
                .setText(R.string.refreshing_car);
        AppConfig.searchCenter = owner.activity.mapView
                .getMapCenter();
        if (owner.activity.aroundCarThread != null) {
            owner.activity.aroundCarThread.cancel();
        }
    }
}
