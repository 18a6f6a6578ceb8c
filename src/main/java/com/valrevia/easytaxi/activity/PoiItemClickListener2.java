package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.baidu.mapapi.GeoPoint;
import com.valrevia.easytaxi.AppConfig;

/**
 * Returns the tapped place to the caller and closes the search screen.
 */
class PoiItemClickListener2 implements OnItemClickListener {
	final PoiSearchActivity activity;

	PoiItemClickListener2(PoiSearchActivity a) {
		this.activity = a;
	}

	public void onItemClick(AdapterView<?> arg0, View arg1,
			int arg2, long arg3) {
		Intent i = new Intent();
		// The position indexes poiResults, so the list must be in the same order as the adapter.
		AppConfig.selectedPoint = (GeoPoint) activity.poiResults
				.get(arg2).get("geopoint");
		// ADDRESS is sent as "name,address".
		i.putExtra("ADDRESS",
				((String) activity.poiResults.get(arg2)
						.get("name"))
						+ ","
						+ ((String) activity.poiResults
								.get(arg2).get("address")));
		activity.setResult(Activity.RESULT_OK, i);
		activity.finish();
	}

}
