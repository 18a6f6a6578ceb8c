/*
 * Turns a tap on a call-history row into a choice dialog, chosen from the record's score and state
 * bytes. The button listeners get this object or the record, and reach the activity through
 * handler.
 */
package com.valrevia.easytaxi.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.valrevia.easytaxi.R;

import java.util.Map;

/**
 * A tap on a history record: an unrated finished order asks for a rating, an invalid one says so,
 * and a rated one offers to share.
 */
class RatingDialog implements AdapterView.OnItemClickListener {
	final CallHistoryHandler handler;

	RatingDialog(CallHistoryHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is a Map whose score and state values must be Byte objects, or the casts below
		// throw.
		Map record = (Map) parent.getItemAtPosition(position);
		// The share text names the place where this taxi was called.
		CallHistoryActivity.currentPlace = (String) record.get("start");
		byte score = ((Byte) record.get("score")).byteValue();
		byte state = ((Byte) record.get("state")).byteValue();
		AlertDialog.Builder builder = new AlertDialog.Builder(handler.activity);
		// The same split as CallHistoryAdapter's status label.
		if (score == 0) {
			if (state <= 7 || state == 99) {
				builder.setTitle(R.string.prompt)
						.setMessage(R.string.invalid_order)
						.setPositiveButton(R.string.ok, new CloseDialogListener(this));
			} else {
				builder.setTitle(R.string.comment)
						.setMessage(R.string.please_comment)
						.setPositiveButton(R.string.recommend, new RatingController(this, record))
						.setNeutralButton(R.string.no_recommend, new ScoreDialogListener(this, record))
						.setNegativeButton(R.string.cancel, new DismissDialogListener(this));
			}
		} else {
			builder.setTitle(R.string.share)
					.setMessage(R.string.need_share)
					.setPositiveButton(R.string.share, new DismissAndNotifyListener(this))
					.setNegativeButton(R.string.cancel, new DismissDialogListener(this));
		}
		builder.create().show();
	}
}
