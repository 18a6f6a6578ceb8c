/*
 * Shows the recharge history once the records query reports back. Every message first closes the
 * progress dialog. Code 1 turns each '#'-separated record into a line with date, amount and state
 * text, or shows a dialog that finishes the screen when there are none. Code 2 shows the query
 * error from NetworkHelper.errorMessage with restart and cancel buttons.
 */
package com.valrevia.easytaxi.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.message.BlockingDialogBuilder;
import com.valrevia.easytaxi.message.NetworkHelper;

class RecordsHandler extends Handler {
	final RechargeDetailActivity activity;

	RecordsHandler(RechargeDetailActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}

		switch (msg.what) {

		case 1:
			String[] record = new String[activity.records.size()];
			if (activity.records.size() == 0) {
				new AlertDialog.Builder(activity)
						.setMessage(R.string.nullrecords)
						.setNeutralButton(R.string.ok,
								new FinishDialogClickListener(this)).show();
				// Returning here skips installing an adapter, because the dialog's button finishes
				// the screen.
				return;
			} else {

				for (int i = 0; i < activity.records.size(); i++) {
					// Fields used: index 1 begins with eight date digits, index 3 is the state,
					// and index 4 is the amount in hundredths.
					String[] details = activity.records.get(i).split("#");
					// Example: digits "12345678" become "1234-56-78"; after the first insert the
					// second dash belongs at index 7, not 6.
					StringBuffer date = new StringBuffer(details[1].substring(0, 8));
					date.insert(4, "-");
					date.insert(7, "-");
					// States 0, 30, 40 and 99 add their text; any other shows the row without one.
					int state = Integer.parseInt(details[3]);
					if (state == 0) {
						// Example amount: "1500" / 100.0 formats as "15.00".
						record[i] = date
								+ " "
								+ activity
										.getString(R.string.charge)
								+ String.format(
										"%.2f",
										Integer.parseInt(details[4]) / 100.0)
								+ activity
										.getString(R.string.money_unit)
								+ activity
										.getString(R.string.success);
					} else if (state == 30) {
						record[i] = date
								+ " "
								+ activity
										.getString(R.string.charge)
								+ String.format(
										"%.2f",
										Integer.parseInt(details[4]) / 100.0)
								+ activity
										.getString(R.string.money_unit)
								+ activity
										.getString(R.string.charging);
					} else if (state == 40) {
						record[i] = date
								+ " "
								+ activity
										.getString(R.string.charge)
								+ String.format(
										"%.2f",
										Integer.parseInt(details[4]) / 100.0)
								+ activity
										.getString(R.string.money_unit)
								+ activity
										.getString(R.string.grey_deal);
					} else if (state == 99) {
						record[i] = date
								+ " "
								+ activity
										.getString(R.string.charge)
								+ String.format(
										"%.2f",
										Integer.parseInt(details[4]) / 100.0)
								+ activity
										.getString(R.string.money_unit)
								+ activity.getString(R.string.fail);
					} else {
						record[i] = date
								+ " "
								+ activity
										.getString(R.string.charge)
								+ String.format(
										"%.2f",
										Integer.parseInt(details[4]) / 100.0)
								+ activity
										.getString(R.string.money_unit);
					}
				}
			}
			activity
					.listView
					.setAdapter(new ArrayAdapter<String>(
							activity,
							R.layout.simple_list_item,
							record));
			// The adapter rows follow the order of activity.records.
			activity.listView
					.setOnItemClickListener(new ChargeRecordClickListener(this));
			break;
		case 2:
			BlockingDialogBuilder builder = new BlockingDialogBuilder(
					activity);
			builder.setTitle(R.string.query_last_time_charge_info).setMessage(
					activity.getString(R.string.query_last_time_charge_info)
							+ activity.getString(R.string.fail) + "\n"
							+ NetworkHelper.errorMessage).setPositiveButton(
					R.string.restart, new ConfirmDismissListener(this))
					.setNegativeButton(R.string.cancel,
							new FinishOnClickListener2(this)).show();
			break;
		}

	}

}
