/*
 * Turns a tapped charge record into a readable summary and shows it in a blocking dialog whose OK
 * button only dismisses it. The record is taken from the activity's records list at the tapped
 * position. It is split on '#' into fields labelled with the charge number, date and time, type,
 * result, amount and balance strings.
 */
package com.valrevia.easytaxi.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.message.BlockingDialogBuilder;

class ChargeRecordClickListener implements AdapterView.OnItemClickListener {
	final RecordsHandler	owner;

	ChargeRecordClickListener(RecordsHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		StringBuffer sb = new StringBuffer();
		String record = this.owner.activity.records.get(position);
		String[] fields = record.split("#");
		sb.append(this.owner.activity.getString(R.string.charge_num) + ":" + fields[0] + "\n");

		// fields[1] needs at least 14 characters or substring throws
		// StringIndexOutOfBoundsException. Its first 8 get dashes after positions 4 and 6; the
		// second insert is at index 7 because the first dash shifted the rest, so ABCDEFGH becomes
		// ABCD-EF-GH.
		StringBuffer date = new StringBuffer(fields[1].substring(0, 8));
		date.insert(4, '-');
		date.insert(7, '-');
		// Characters 8 to 13 get colons the same way, so six characters like 123456 become
		// 12:34:56.
		StringBuffer time = new StringBuffer(fields[1].substring(8, 14));
		time.insert(2, ':');
		time.insert(5, ':');
		sb.append(this.owner.activity.getString(R.string.charge_date) + ":" + date + "\n");
		sb.append(this.owner.activity.getString(R.string.charge_time) + ":" + time + "\n");

		sb.append(this.owner.activity.getString(R.string.charge_type) + ":" + fields[2] + "\n");
		// Result codes 0, 30, 40 and 99 each pick a status label, and only 0 also shows the
		// balance. Any other code adds no result, amount or balance line.
		int result = Integer.parseInt(fields[3]);
		if (result == 0) {
			sb.append(this.owner.activity.getString(R.string.charge_result) + ":" + this.owner.activity.getString(R.string.success) + "\n");
			// Amounts are stored in hundredths, so 1250 is shown as 12.50 with two decimals.
			sb.append(this.owner.activity.getString(R.string.charge_amount) + ":" + String.format("%.2f", (Integer.parseInt(fields[4]) / 100.0)) + "元"
					+ "\n");
			sb.append(this.owner.activity.getString(R.string.balance) + ":" + String.format("%.2f", (Integer.parseInt(fields[5]) / 100.0)));
		} else if (result == 30) {
			sb.append(this.owner.activity.getString(R.string.charge_result) + ":" + this.owner.activity.getString(R.string.charging) + "\n");
			sb.append(this.owner.activity.getString(R.string.charge_amount) + ":" + String.format("%.2f", (Integer.parseInt(fields[4]) / 100.0)) + "元");
		} else if (result == 40) {
			sb.append(this.owner.activity.getString(R.string.charge_result) + ":" + this.owner.activity.getString(R.string.grey_deal) + "\n");
			sb.append(this.owner.activity.getString(R.string.charge_amount) + ":" + String.format("%.2f", (Integer.parseInt(fields[4]) / 100.0)) + "元");
		} else if (result == 99) {
			sb.append(this.owner.activity.getString(R.string.charge_result) + ":" + this.owner.activity.getString(R.string.fail) + "\n");
			sb.append(this.owner.activity.getString(R.string.charge_amount) + ":" + String.format("%.2f", (Integer.parseInt(fields[4]) / 100.0)) + "元");
		}

		new BlockingDialogBuilder(this.owner.activity).setTitle(R.string.query_last_time_charge_info).setMessage(sb.toString())
				.setPositiveButton(R.string.ok, new DismissDialogListener4(this)).show();
	}

}
