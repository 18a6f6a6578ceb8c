/*
 * Receives map search callbacks for DestPoiSearchActivity, and only the POI result callback has a
 * body. It flattens the result into the activity's results list of maps keyed name, address and
 * geopoint, which PoiItemClickListener reads by row position. The list is then shown through a new
 * PoiResultAdapter.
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
import com.valrevia.easytaxi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class PoiSearchListener implements MKSearchListener {
	final DestPoiSearchActivity activity;
	
	PoiSearchListener(final DestPoiSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGetPoiResult(final MKPoiResult result, final int type,
			final int error) {
		// The progress dialog is closed first, so it goes away even when the search returns
		// nothing.
		if (null != activity.progressDialog) activity.progressDialog.dismiss();
		
		// A null result shows a no-results toast, while a non-null result with no POIs in either
		// form returns silently and leaves the previous list and adapter untouched.
		if (null == result
				|| (0 == result.getNumPois() && 0 == result
						.getMultiPoiResult().size())) {
			if (null == result)
				Toast.makeText(activity, R.string.no_poi, Toast.LENGTH_SHORT)
				.show();
			
			return;
		} else {
			// An existing list object is reused, so its old entries are cleared before new ones
			// are added.
			if (null != activity.results)
				activity.results.clear();
			else
				activity.results = new ArrayList<Map<String, Object>>();
			
			// The total count picks the branch, but only the entries on the current page, as
			// counted by getCurrentNumPois, are copied.
			if (0 != result.getNumPois()) {
				for (int j = 0; j < result.getCurrentNumPois(); j++) {
					final MKPoiInfo info = result.getPoi(j);
					final Map<String, Object> item = new HashMap<String, Object>();
					item.put("name", info.name);
					item.put("address", info.address);
					item.put("geopoint", info.pt);
					activity.results.add(item);
				}
			} else {
				// With no direct POIs, the current page of each sub-result is appended in
				// iteration order into one list.
				if (0 != result.getMultiPoiResult().size()) {
					final ArrayList<MKPoiResult> results = result
							.getMultiPoiResult();
					for (final Iterator<MKPoiResult> iterator = results
							.iterator(); iterator.hasNext();) {
						final MKPoiResult r = iterator.next();
						for (int j = 0; j < r.getCurrentNumPois(); j++) {
							final MKPoiInfo info = r.getPoi(j);
							final Map<String, Object> item = new HashMap<String, Object>();
							item.put("name", info.name);
							item.put("address", info.address);
							item.put("geopoint", info.pt);
							activity.results.add(item);
						}
						
					}
					
				}
			}
			// A fresh adapter is set on every search, and the following notifyDataSetChanged acts
			// on that new adapter.
			activity.listView.setAdapter(new PoiResultAdapter(activity,
					activity, activity.results));
			final BaseAdapter adapter = (BaseAdapter) activity.listView
					.getAdapter();
			if (null != adapter) adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onGetDrivingRouteResult(final MKDrivingRouteResult result,
			final int error) {
	}
	
	@Override
	public void onGetAddrResult(final MKAddrInfo result, final int error) {
	}
	
	@Override
	public void onGetTransitRouteResult(final MKTransitRouteResult result,
			final int error) {
	}
	
	@Override
	public void onGetWalkingRouteResult(final MKWalkingRouteResult result,
			final int error) {
	}
	
	@Override
	public void onGetBusDetailResult(final MKBusLineResult result,
			final int iError) {
	}
	
	@Override
	public void onGetSuggestionResult(final MKSuggestionResult res,
			final int arg1) {
	}
	
	@Override
	public void onGetPoiDetailSearchResult(final int type, final int error) {
	}
	
	@Override
	public void onGetRGCShareUrlResult(String url, int error) {
	}
}
