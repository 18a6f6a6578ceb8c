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

/**
 * Custom adapter for drawing history items
 */
class CallHistoryAdapter extends BaseAdapter {
	Context context;
	Map[] records;

	public CallHistoryAdapter(Context context, Map[] records) {
		this.context = context;
		this.records = records;
	}

	@Override
	public int getCount() {
		// records must not be null; there is no null check here.
		return records.length;
	}

	@Override
	public Object getItem(int position) {
		return records[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Creates view for layout 
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.call_history_item, null);
		}
		TextView timeView = (TextView) convertView
				.findViewById(R.id.history_time);
		TextView placeView = (TextView) convertView
				.findViewById(R.id.history_place);
		TextView statusView = (TextView) convertView
				.findViewById(R.id.history_status);
		Map record = records[position];
		// The time is parsed and re-formatted with the same pattern, so it is trimmed to minutes,
		// e.g. "2013-05-01 08:30:59" shows as "2013-05-01 08:30". With no time or a parse failure
		// the row shows no time, not a recycled row's.
		timeView.setText("");
		if (record.get("time") != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date = null;
			try {
				date = sdf.parse((String) record.get("time"));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (date != null) {
				timeView.setText(sdf.format(date));
			}
		}
		
		// If type is not 0, display the 'pre-order' label and background.
		TextView typeView = (TextView) convertView
				.findViewById(R.id.history_type);
		// A missing or non-Byte type falls into the catch and hides the label, the same as type 0.
		try {
			if (((Byte) record.get("type")).byteValue() == 0) {
				typeView.setVisibility(View.GONE);
			} else {
				typeView.setVisibility(View.VISIBLE);
				typeView.setText("预");
				typeView.setBackgroundResource(R.drawable.red_btn_bkg);
			}
		} catch (Exception e) {
			typeView.setVisibility(View.GONE);
		}
		
		placeView.setText((String) record.get("start"));
		// score and state must be present as Byte values; a missing one throws here.
		byte score = ((Byte) record.get("score")).byteValue();
		byte state = ((Byte) record.get("state")).byteValue();
		// Scores other than 0, 1 and 2 leave the status text and background unchanged.
		switch (score) {
		case 0:
			// Score not submitted yet.
			if (state <= 7	|| state == 99) {
				// Invalid order.
				statusView.setText(R.string.invalid_order);
				statusView.setBackgroundResource(R.drawable.grey_btn_bkg);
			} else {
				// Order done but score not submitted.
				statusView.setText(R.string.no_comment);
				statusView.setBackgroundResource(R.drawable.red_btn_bkg);
			}
			break;
		case 1:
			// Driver scored good.
			statusView.setText(R.string.recommend);
			statusView.setBackgroundResource(R.drawable.blue_btn_bkg);
			break;
		case 2:
			// Driver scored bad.
			statusView.setText(R.string.no_recommend);
			statusView.setBackgroundResource(R.drawable.blue_btn_bkg);
			break;
		}
		return convertView;
	}
}
