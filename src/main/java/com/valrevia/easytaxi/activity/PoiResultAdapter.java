/*
 * Adapts a list of place maps into two-line rows built from the platform layout
 * simple_list_item_2.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Lists search results, one row per place: its name, and its address under it. Each item is a
 * Map with the keys "name" and "address".
 */
class PoiResultAdapter extends BaseAdapter {
	final Activity activity;
	Context context;
	List items;

	public PoiResultAdapter(Activity activity, Context context, List items) {
		this.activity = activity;
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list shows as empty rather than throwing.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id stays the same only while the list is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; only a missing row is inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					android.R.layout.simple_list_item_2, null);
		}
		// Both values must be Strings, or the casts below throw ClassCastException.
		Map item = (Map) items.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText((String) item.get("name"));
		((TextView) convertView.findViewById(android.R.id.text2)).setText((String) item.get("address"));
		return convertView;
	}
}
