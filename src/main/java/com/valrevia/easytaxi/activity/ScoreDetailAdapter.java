/*
 * List adapter that shows score detail entries as rows of the score_detail_item layout. Each entry
 * is a Map with time, type, value and desc keys. getView reuses a recycled row when given one,
 * formats the time to minutes, sets the description and prints the value with a sign chosen by
 * type code.
 */
package com.valrevia.easytaxi.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevia.easytaxi.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class ScoreDetailAdapter extends BaseAdapter {
	final ScoreDetailActivity owner;
	Context				context;
	/**
	 * Rows are read by index from this array, and getCount follows its length.
	 */
	Map[]				items;

	public ScoreDetailAdapter(ScoreDetailActivity owner,Context context, Map[] items) {
		super();
		this.owner =owner;
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.length;
	}

	@Override
	public Object getItem(int position) {
		return this.items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating only when no recycled view is given avoids creating a new row for every item;
		// rows are inflated with no parent.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.score_detail_item, null);
		}

		TextView detailTypeView = (TextView) convertView.findViewById(R.id.detail_type);
		TextView detailValueView = (TextView) convertView.findViewById(R.id.detail_value);
		TextView timeView = (TextView) convertView.findViewById(R.id.score_time);
		String sign = null;
		Map item = this.items[position];
		if (item.get("time") != null) {
			Date date = null;
			// One pattern parses and formats the time. parse ignores trailing text, so input
			// carrying seconds is accepted and shown to the minute; a time it cannot parse is
			// shown as sent.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				date = sdf.parse((String) item.get("time"));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			timeView.setText(date == null ? (String) item.get("time") : sdf.format(date));
		}

		// The map must hold type as a Byte and value as an Integer; a missing key makes the
		// unboxing throw NullPointerException.
		byte type = (Byte) item.get("type");
		int value = (Integer) item.get("value");
		detailTypeView.setText((String) item.get("desc"));
		// Types 10 to 16 get a plus sign and types 20 and 30 a dash, so type 20 with value 5 shows
		// as —5.
		if (type == 10) {
			sign = "+";
		} else if (type == 11) {
			sign = "+";
		} else if (type == 12) {
			sign = "+";
		} else if (type == 13) {
			sign = "+";
		} else if (type == 14) {
			sign = "+";
		} else if (type == 15) {
			sign = "+";
		} else if (type == 16) {
			sign = "+";
		} else if (type == 20) {
			sign = "—";
		} else if (type == 30) {
			sign = "—";
		}

		detailValueView.setText(sign + value);
		return convertView;

	}
}
