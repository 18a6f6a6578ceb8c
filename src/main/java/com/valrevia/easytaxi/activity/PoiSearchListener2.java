/*
 * Receives Baidu map search callbacks for the place-search screen and fills activity.poiResults
 * with maps keyed "name", "address" and "geopoint", which PoiItemClickListener2 reads back. Only
 * the address and place callbacks act; the rest are empty. An address result either lists its
 * places directly or, when it has none but a street name is set, starts a nearby search whose
 * answer arrives in onGetPoiResult. Each path that ends the search closes the shared progress
 * dialog and installs a new PoiResultAdapter.
 */
package com.valrevia.easytaxi.activity;

import android.widget.BaseAdapter;
import android.widget.Toast;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class PoiSearchListener2 implements MKSearchListener {
	final PoiSearchActivity activity;

	PoiSearchListener2(PoiSearchActivity activity) {
		this.activity = activity;
	}

	/**
	 * A missing address result, or one with no places and no street name, shows a toast and leaves
	 * the list unchanged.
	 */
	public void onGetAddrResult(MKAddrInfo result, int error) {
		if (result == null || ((result.poiList == null || result.poiList.size() == 0)
				&& (activity.streetName == null || activity.streetName.equals("")))) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			Toast.makeText(activity,
					R.string.no_poi,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// With no places found, a street name is searched for nearby instead.
		if (activity.streetName != null&& !activity.streetName.equals("")) {
			// Places were found, so the code goes on to list them rather than searching by street.
			if (result.poiList != null&& result.poiList.size() != 0) {
			} else {
				// The progress dialog stays open here; onGetPoiResult closes it when the nearby
				// search within 2000 of the selected point answers.
				activity.search.poiSearchNearBy(
						activity.streetName, AppConfig.selectedPoint,
						2000);
				return;
			}
		}
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		// Reaching this point means poiList has at least one entry, because the empty cases
		// returned above. A new list replaces the old one here, whereas onGetPoiResult clears the
		// old list in place.
		activity.poiResults = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < result.poiList.size(); i++) {
			MKPoiInfo info = result.poiList.get(i);
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("name", info.name);
			// Removes the first province and city names from the address, e.g. "广东省深圳市福田区"
			// becomes "福田区".
			if (info.address.indexOf("广东省") >= 0) {
				info.address = info.address.replaceFirst("广东省", "");
			}
			if (info.address.indexOf("深圳市") >= 0) {
				info.address = info.address.replaceFirst("深圳市", "");
			}
			item.put("address", info.address);
			item.put("geopoint", info.pt);
			activity.poiResults.add(item);
		}
		activity.resultList.setAdapter(new PoiResultAdapter(
				activity, activity, activity.poiResults));
	}

	/**
	 * The remaining search callbacks are not used by this screen and do nothing.
	 */
	public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
	}

	public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
	}

	public void onGetPoiDetailSearchResult(int arg0, int arg1) {
	}

	public void onGetPoiResult(MKPoiResult result, int type, int error) {
		// The dialog is closed first, so every outcome below, including an empty one, ends the
		// wait.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		if (result == null|| (result.getNumPois() == 0 && result
						.getMultiPoiResult().size() == 0)) {
			// The toast appears only for a null result; an empty non-null result returns silently
			// and leaves the previous list shown.
			if (result == null) {
				Toast.makeText(activity,
						R.string.no_poi,
						Toast.LENGTH_SHORT).show();
			}
			return;
		}
		if (activity.poiResults != null) {
			activity.poiResults.clear();
		} else {
			activity.poiResults = new ArrayList<Map<String, Object>>();
		}
		// A result with direct places is listed from its current page; otherwise the places of
		// each result in getMultiPoiResult are flattened into one list.
		if (result.getNumPois() != 0) {
			for (int i = 0; i < result.getCurrentNumPois(); i++) {
				MKPoiInfo info = result.getPoi(i);
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("name", info.name);
				item.put("address", info.address);
				item.put("geopoint", info.pt);
				activity.poiResults.add(item);
			}
		} else {
			if (result.getMultiPoiResult().size() != 0) {
				ArrayList<MKPoiResult> rs = result.getMultiPoiResult();
				for (MKPoiResult r : rs) {
					for (int i = 0; i < r.getCurrentNumPois(); i++) {
						MKPoiInfo info = r.getPoi(i);
						Map<String, Object> item = new HashMap<String, Object>();
						item.put("name", info.name);
						item.put("address", info.address);
						item.put("geopoint", info.pt);
						activity.poiResults.add(item);
					}
				}
			}
		}
		activity.resultList.setAdapter(new PoiResultAdapter(
				activity, activity, activity.poiResults));
		// The adapter was just set, so this refresh is a second notification of the same data.
		BaseAdapter adapter = ((BaseAdapter) activity.resultList.getAdapter());
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void onGetRGCShareUrlResult(String arg0, int arg1) {
	}

	public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
	}

	public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {
	}

	public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
	}

}
