/*
 * Returns the tapped place to the caller. Its point goes into the shared AppConfig.selectedPoint,
 * and "name,address" goes into the ADDRESS extra with RESULT_OK before finishing. The position
 * indexes poiResults, so the rows must be built in the same order as that list.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.baidu.mapapi.GeoPoint;
import com.valrevia.easytaxi.AppConfig;

class PoiItemClickListener2 implements OnItemClickListener {
	final PoiSearchActivity activity;

	PoiItemClickListener2(PoiSearchActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent();
		AppConfig.selectedPoint = (GeoPoint) activity.poiResults
				.get(position).get("geopoint");
		intent.putExtra("ADDRESS",
				((String) activity.poiResults.get(position)
						.get("name"))
						+ ","
						+ ((String) activity.poiResults
								.get(position).get("address")));
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
