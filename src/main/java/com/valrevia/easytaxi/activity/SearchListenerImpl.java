/*
 * Receives Baidu map search callbacks for the activity and handles only two kinds:
 * reverse-geocoding and driving-route results. An address result rebuilds the static cityName and
 * streetAddress that order submission reads, and sets the hint according to locationReported and
 * orderState. A driving route is drawn only while orderState is 4 or 10. It replaces an earlier
 * route overlay in place through activity.overlayIndex and is shown as the distance to the driver.
 */
package com.valrevia.easytaxi.activity;

import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKGeocoderAddressComponent;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKRoute;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.RouteOverlay;
import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

class SearchListenerImpl implements MKSearchListener {

	final EasyTaxiActivity activity;

	SearchListenerImpl(EasyTaxiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGetAddrResult(MKAddrInfo result, int iError) {
		// A null result leaves cityName, streetAddress and the hint unchanged.
		if (result == null) {
			return;
		}

		MKGeocoderAddressComponent address = result.addressComponents;
		EasyTaxiActivity.cityName = address.city;
		// A fresh buffer is built each time, so a missing street or number leaves it shorter or
		// empty instead of keeping old text.
		EasyTaxiActivity.streetAddress = new StringBuffer();
		if (!TextUtils.isEmpty(address.street)) {
			EasyTaxiActivity.streetAddress.append(address.street);
		}
		if (!TextUtils.isEmpty(address.streetNumber)) {
			EasyTaxiActivity.streetAddress.append(address.streetNumber);
		}

		// Before locationReported is set, the hint shows the locating text and located stays
		// false. After it is set, state 9 shows the address, state 4 shows the waiting text, and
		// other states leave the hint as it is but still set located.
		if (activity.locationReported) {
			if (AppConfig.orderState == 9) {
				activity.hintText.setText(EasyTaxiActivity.streetAddress);
			} else if (AppConfig.orderState == 4) {
				// 当用户等待司机到来时
				activity.hintText.setText(R.string.wait_driver_arrive);
			}
			activity.located = true;
		} else {
			activity.hintText.setText(R.string.locating);
			activity.located = false;
		}
	}

	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
		
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
		if (res == null
				|| (AppConfig.orderState != 4 && AppConfig.orderState != 10)) {
			return;
		}

		RouteOverlay routeOverlay = new RouteOverlay(activity, activity.mapView);
		// Only the first route of the first plan is drawn.
		MKRoute route = res.getPlan(0).getRoute(0);
		routeOverlay.setData(route);
		// Both end markers get the transparent drawable, so only the path line is visible.
		routeOverlay.getItem(0).setMarker(
				activity.getResources().getDrawable(R.drawable.transparent));
		routeOverlay.getItem(routeOverlay.size() - 1).setMarker(
				activity.getResources().getDrawable(R.drawable.transparent));
		// 添加或替换路线图层
		if (activity.overlayIndex == -1) {
			// An overlayIndex of -1 means no route overlay exists yet. The first one is appended
			// and its position kept, so later routes replace it with set() instead of stacking up.
			activity.mapView.getOverlays().add(routeOverlay);
			activity.overlayIndex = activity.mapView.getOverlays().indexOf(
					routeOverlay);
		} else {
			activity.mapView.getOverlays().set(activity.overlayIndex,
					routeOverlay);
		}
		activity.hintDistance.setVisibility(View.VISIBLE);
		int distanceInMeter = route.getDistance();
		// Meters are divided by 1000 and shown with one decimal; for example, 1500 becomes 1.5.
		activity.hintDistance.setText(String.format("距离司机%.1f公里", distanceInMeter / 1000d));
		// At 1000 m or less the setting button is shown, and this method never hides it again.
		if (distanceInMeter <= 1000) {
			activity.settingButton.setVisibility(View.VISIBLE);
		}
		// invalidate forces a redraw so the new overlay appears.
		activity.mapView.invalidate();
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int iError) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int iError) {
	}

	@Override
	public void onGetRGCShareUrlResult(String str, int iError) {
	}
}
