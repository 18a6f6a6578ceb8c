/*
 * Fills the address picker's result list from map search callbacks and shows it in the list view.
 * The search object calls back on completion: onGetAddrResult for reverse geocoding,
 * onGetPoiResult for keyword or nearby searches. Each success dismisses the shared progress dialog
 * and rebuilds activity.results as maps keyed "name", "address" and "geopoint", then sets a new
 * PoiResultAdapter. CommonAddrItemClickListener later reads the same list by row position, so each
 * row must map to one entry in activity.results. The remaining search callbacks have empty bodies.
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

/**
 * 描述: 用于搜索地理信息
 */
class AddressSearchListener implements MKSearchListener {


    final CommonAddrListActivity activity;

    AddressSearchListener(CommonAddrListActivity activity) {
        this.activity = activity;
    }

    /**
     * A null result or an empty POI list only closes the dialog and returns. The list on screen is
     * then left as it was, and no message is shown.
     */
    public void onGetAddrResult(MKAddrInfo res, int error) {
        if ((res == null) || (res.poiList == null) || (res.poiList.size() == 0)) {
            if (activity.progressDialog != null)
                activity.progressDialog.dismiss();
            return;
        }
        if ((activity.streetName != null) && (!activity.streetName.equals(""))) {
            if ((res.poiList == null) || (res.poiList.size() == 0)) {
                activity.search.poiSearchNearBy(activity.streetName, AppConfig.currentLocation, 2000);
                return;
            }
        }
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();
        // Replaces the list with a new one rather than clearing it, so a list an old adapter still
        // holds is not changed underneath it.
        activity.results = new ArrayList();
        for (int i = 0; i < res.poiList.size(); i++) {
            MKPoiInfo poiInfoObj = res.poiList.get(i);
            String name = poiInfoObj.name;
            Map item = new HashMap();
            item.put("name", name);
            // Strips the first province name and then the first city name from the address. For
            // example, "广东省深圳市南山区" becomes "深圳市南山区" and then "南山区".
            if (poiInfoObj.address.indexOf("广东省") >= 0) {
                poiInfoObj.address = poiInfoObj.address.replaceFirst("广东省", "");
            }
            if (poiInfoObj.address.indexOf("深圳市") >= 0) {
                poiInfoObj.address = poiInfoObj.address.replaceFirst("深圳市", "");
            }
            item.put("address", poiInfoObj.address);
            item.put("geopoint", poiInfoObj.pt);
            activity.results.add(item);
        }

        // A fresh adapter is set on each result, so the view always shows the list just built.
        activity.listView.setAdapter(new PoiResultAdapter(activity, activity, activity.results));
    }

    /**
     * Closes the progress dialog before anything else, so it goes away on failure as well as on
     * success.
     */
    public void onGetPoiResult(MKPoiResult res, int type, int error) {
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();

        // A search that found nothing shows the no_poi toast and leaves the old list and adapter
        // in place.
        if ((res == null) || ((res.getNumPois() == 0) && (res.getMultiPoiResult() == null))) {
            Toast.makeText(activity, R.string.no_poi, Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Here the existing list is cleared and reused, unlike onGetAddrResult, which builds a
            // new one.
            if (activity.results != null) {
                activity.results.clear();
            } else {
                activity.results = new ArrayList();
            }
            // A single result set adds only the POIs of its current page (getCurrentNumPois), not
            // the full total.
            if (res.getNumPois() != 0) {
                for (int i = 0; i < res.getCurrentNumPois(); i++) {
                    MKPoiInfo poiInfoObj = res.getPoi(i);
                    String name = poiInfoObj.name;
                    String address = poiInfoObj.address;
                    Map item = new HashMap();
                    item.put("name", name);
                    item.put("address", address);
                    item.put("geopoint", poiInfoObj.pt);
                    activity.results.add(item);
                }
            } else if (res.getMultiPoiResult().size() != 0) {

                for (MKPoiResult temp : res.getMultiPoiResult()) {

                    for (int i = 0; i < temp.getCurrentNumPois(); i++) {
                        MKPoiInfo poiInfoObj = temp.getPoi(i);
                        String name = poiInfoObj.name;
                        String address = poiInfoObj.address;
                        Map item = new HashMap();
                        item.put("name", name);
                        item.put("address", address);
                        item.put("geopoint", poiInfoObj.pt);
                        activity.results.add(item);
                    }
                }

            }
            activity.listView.setAdapter(new PoiResultAdapter(activity, activity,
                    activity.results));
            // Casts the adapter just set and tells it the data changed.
            BaseAdapter adapter = (BaseAdapter) activity.listView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    public void onGetBusDetailResult(MKBusLineResult result,
                                     int iError) {
    }

    public void onGetSuggestionResult(MKSuggestionResult res,
                                      int arg1) {
    }

    public void onGetPoiDetailSearchResult(int type, int iError) {
    }

    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {

    }

    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {

    }

    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {

    }

    @Override
    public void onGetRGCShareUrlResult(String arg0, int arg1) {

    }

}
