/*
 * Returns the tapped search result to the caller. Its point is stored in AppConfig.destPoint, and
 * its name and address, joined by a comma, go back as the ADDRESS extra with RESULT_OK before the
 * search activity finishes.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.GeoPoint;
import com.valrevia.easytaxi.AppConfig;

class PoiItemClickListener implements AdapterView.OnItemClickListener {
	final DestPoiSearchActivity activity;
	
	PoiItemClickListener(final DestPoiSearchActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(final AdapterView parent, final View view, final int pos,
			final long id) {
		final Intent intent = new Intent();
		// pos indexes the results list that PoiSearchListener filled with maps keyed name, address
		// and geopoint.
		AppConfig.destPoint = (GeoPoint) activity.results.get(pos).get("geopoint");
		intent.putExtra("ADDRESS", activity.results.get(pos).get("name") + ","
				+ activity.results.get(pos).get("address"));
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
	
}
