/*
 * List adapter that shows each store entry's description and the score it costs. It reads both
 * from the map array given at construction. Rows reuse convertView when the list supplies one, so
 * only missing rows inflate score_store_item.
 */
package com.valrevia.easytaxi.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevia.easytaxi.R;

import java.util.Map;

class ScoreStoreAdapter extends BaseAdapter {
	final ScoreStoreActivity owner;
	private Context context;
	/**
	 * Each map needs "desc" as a String, "type" as a Byte and "score" as an Integer; getView casts
	 * them and throws ClassCastException on a mismatch.
	 */
	private Map[] items;

	/**
	 * This field and selectedScore are overwritten on every getView call, so they hold the last
	 * row bound. The tapped entry is tracked on ScoreStoreActivity by ScoreItemClickListener.
	 */
	private byte selectedType;
 
	private int selectedScore;

	public ScoreStoreAdapter(ScoreStoreActivity owner, Context context, Map[] items) {
		this.owner = owner;

		this.context = context;
		this.items = items;
		Log.e(owner.tag, "BASE ADAPTER");
	}

	@Override
	public int getCount() {
		// The items array must be non-null, because the count is read from it directly.
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, since the entries carry no id of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows still show the old entry's text, so both labels are set on every call.
		View view = convertView;

		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.score_store_item, null);
		}
		TextView storeType = (TextView) view.findViewById(R.id.store_type);
		TextView storeValue = (TextView) view.findViewById(R.id.store_value);

		Map item = items[position];
		String desc = (String) item.get("desc");
		selectedType = (Byte) item.get("type");
		selectedScore = (Integer) item.get("score");

		storeType.setText(desc);
			
		storeValue.setText( "兑换所需积分：" + selectedScore);

		return view;
	}
}
