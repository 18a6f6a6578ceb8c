/*
 * Receives location fixes from the Baidu map SDK and keeps AppConfig.currentLocation and
 * myLocation on the latest fix, both pointing at one shared GeoPoint. The first fix zooms and
 * centers the map on the position, and so does any fix that arrives while recenterOnNextFix is
 * set. Other fixes leave the map where the user put it. Address lookup goes through the activity's
 * searcher, whose result is handled elsewhere. When orderState is 9, hintText first shows a
 * waiting message.
 */
package com.valrevia.easytaxi.activity;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

class MyLocationListener implements LocationListener {
    final EasyTaxiActivity activity;

    MyLocationListener(EasyTaxiActivity activity) {
        this.activity = activity;
    }

    @Override // com.baidu.mapapi.LocationListener
    public void onLocationChanged(Location location) {
        // locationReported is set even when the fix is null. It therefore records that the
        // listener ran, not that a position is known.
        this.activity.locationReported = true;
        if (location != null) {
            // A null currentLocation marks the first fix. This branch centers the map and returns
            // without reading or clearing recenterOnNextFix, and it does not set centerPoint.
            if (AppConfig.currentLocation == null) {
                // Degrees are scaled to integer millionths, and the cast truncates toward zero. A
                // latitude of 39.9151234 becomes 39915123.
                AppConfig.myLocation = AppConfig.currentLocation = new GeoPoint((int) (location.getLatitude() * 1000000.0d), (int) (location.getLongitude() * 1000000.0d));
                this.activity.mapView.getController().setZoom(AppConfig.zoomLevel);
                this.activity.mapView.getController().animateTo(AppConfig.currentLocation);
                this.activity.mapView.getController().setCenter(AppConfig.currentLocation);
                if (AppConfig.orderState == 9) {
                    this.activity.hintText.setText(R.string.getting_address);
                    this.activity.searcher.reverseGeocode(AppConfig.currentLocation);
                }
                // The my-position control is made clickable only after a fix has arrived.
                this.activity.findViewById(R.id.my_position).setClickable(true);
                return;
            }
            AppConfig.myLocation = AppConfig.currentLocation = new GeoPoint((int) (location.getLatitude() * 1000000.0d), (int) (location.getLongitude() * 1000000.0d));
            // recenterOnNextFix asks for one re-center on the next fix. It is cleared below so later fixes do
            // not move the map.
            if (this.activity.recenterOnNextFix) {
                this.activity.mapView.getController().setZoom(AppConfig.zoomLevel);
                this.activity.mapView.getController().animateTo(AppConfig.currentLocation);
                this.activity.mapView.getController().setCenter(AppConfig.currentLocation);
                if (AppConfig.orderState == 9) {
                    // This builds a separate GeoPoint, so centerPoint does not share the instance
                    // with currentLocation.
                    AppConfig.centerPoint = new GeoPoint((int) (location.getLatitude() * 1000000.0d), (int) (location.getLongitude() * 1000000.0d));
                    this.activity.hintText.setText(R.string.getting_address);
                    this.activity.searcher.reverseGeocode(AppConfig.currentLocation);
                }
                this.activity.findViewById(R.id.my_position).setClickable(true);
                this.activity.recenterOnNextFix = false;
                return;
            }
            // On ordinary updates the map center is kept as the user left it. Only currentLocation is
            // geocoded.
            AppConfig.centerPoint = this.activity.mapView.getMapCenter();
            this.activity.searcher.reverseGeocode(AppConfig.currentLocation);
        }
    }
}
