// Stand-in for the Baidu map SDK 1.x MKSearch (the map maker's place and route search, not
// rebuilt): answers each request later on the main thread through the listener of the last init,
// computed from the request over the places the run has added (addPlace/clearPlaces, the host's
// part). Nothing found gives a null result with error 100.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MKSearch {
	private static final int RESULT_NOT_FOUND = 100;
	// places within this many metres of a point are listed with its address
	private static final int NEARBY_METRES = 1000;
	private static final List<Place> places = new CopyOnWriteArrayList<Place>();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile MKSearchListener listener;

	private static class Place {
		final String name;
		final String address;
		final String city;
		final GeoPoint pt;

		Place(String name, String address, String city, GeoPoint pt) {
			this.name = name;
			this.address = address;
			this.city = city;
			this.pt = pt;
		}

		// a new object each time: the app rewrites the address of what it gets
		MKPoiInfo info() {
			MKPoiInfo info = new MKPoiInfo();
			info.name = name;
			info.address = address;
			info.pt = pt;
			return info;
		}
	}

	// address as street then street number, e.g. "深南大道6008号"
	public static void addPlace(String name, String address, String city, GeoPoint pt) {
		places.add(new Place(name, address, city, pt));
	}

	public static void clearPlaces() {
		places.clear();
	}

	// great-circle distance in metres
	static int distance(GeoPoint a, GeoPoint b) {
		double lat1 = Math.toRadians(a.getLatitudeE6() / 1E6);
		double lat2 = Math.toRadians(b.getLatitudeE6() / 1E6);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1E6);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
	}

	public void init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
	}

	// The nearest place gives the city, street and street number; the places near it are listed.
	public void reverseGeocode(GeoPoint point) {
		MKAddrInfo result = null;
		if (point != null && !places.isEmpty()) {
			List<Place> byDistance = new ArrayList<Place>(places);
			byDistance.sort(Comparator.comparingInt(place -> distance(point, place.pt)));
			String address = byDistance.get(0).address;
			int number = 0;
			while (number < address.length() && !Character.isDigit(address.charAt(number))) {
				number++;
			}
			result = new MKAddrInfo();
			result.addressComponents = new MKGeocoderAddressComponent();
			result.addressComponents.city = byDistance.get(0).city;
			result.addressComponents.street = address.substring(0, number);
			result.addressComponents.streetNumber = address.substring(number);
			result.poiList = new ArrayList<MKPoiInfo>();
			for (Place place : byDistance) {
				if (distance(point, place.pt) <= NEARBY_METRES) {
					result.poiList.add(place.info());
				}
			}
		}
		MKAddrInfo answer = result;
		mainHandler.post(() -> listener.onGetAddrResult(answer, answer == null ? RESULT_NOT_FOUND : 0));
	}

	// places whose name holds the keyword within radius metres of center, nearest first
	public void poiSearchNearBy(String keyword, GeoPoint center, int radius) {
		ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		if (center != null) {
			List<Place> byDistance = new ArrayList<Place>(places);
			byDistance.sort(Comparator.comparingInt(place -> distance(center, place.pt)));
			for (Place place : byDistance) {
				if (place.name.contains(keyword) && distance(center, place.pt) <= radius) {
					found.add(place.info());
				}
			}
		}
		deliverPois(found);
	}

	// places of the city whose name holds the keyword
	public void poiSearchInCity(String city, String keyword) {
		ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		for (Place place : places) {
			if (place.city.contains(city) && place.name.contains(keyword)) {
				found.add(place.info());
			}
		}
		deliverPois(found);
	}

	private void deliverPois(ArrayList<MKPoiInfo> found) {
		MKPoiResult result = found.isEmpty() ? null : new MKPoiResult(found);
		mainHandler.post(() -> listener.onGetPoiResult(result, 0, result == null ? RESULT_NOT_FOUND : 0));
	}

	// There is one route between two points whatever the policy.
	public void setDrivingPolicy(int policy) {
	}

	public void drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		MKDrivingRouteResult result = null;
		if (start != null && start.pt != null && end != null && end.pt != null) {
			result = new MKDrivingRouteResult(new MKRoutePlan(new MKRoute(start.pt, end.pt)));
		}
		MKDrivingRouteResult answer = result;
		mainHandler.post(() -> listener.onGetDrivingRouteResult(answer, answer == null ? RESULT_NOT_FOUND : 0));
	}
}
