/*
 * Shows the result of the charge-record query on CompleteChargeActivity's views. Message 0 fills
 * the detail fields from the fetched records, and message 1 opens a dialog offering a retry or an
 * exit.
 */
package com.valrevia.easytaxi.activity;

import android.os.Handler;
import android.os.Message;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.message.BlockingDialogBuilder;
import com.valrevia.easytaxi.message.NetworkHelper;

class ChargeHandler extends Handler {
	
	ChargeHandler(final CompleteChargeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		// Once queryDone is set, results are dropped before the progress dialog is touched.
		if (activity.queryDone) return;
		
		if (null != activity.progressDialog) activity.progressDialog.dismiss();
		
		switch (msg.what) {
		case 0:
			final String[] values = new String[activity.pendingList.size()];
			// Every record writes to the same views, so when there are several records the last
			// one's date and status stay on screen.
			for (int i = 0; i < activity.pendingList.size();) {
				// record fields are separated by '#': [1] holds the date, [3] the status
				final String[] fields = activity.pendingList.get(i++)
						.split("#");
				// The date field needs at least eight characters; dashes go in after the fourth
				// and sixth, so "12345678" becomes "1234-56-78".
				final StringBuffer sb = new StringBuffer(fields[1].substring(0,
						8));
				sb.insert(4, "-");
				sb.insert(7, "-");
				
				activity.seqNumView.setText("流水号：" + activity.tranSeq);
				activity.phoneView.setText("手机号码：" + AppConfig.phoneNumber);
				activity.chargeNumView.setText("充值金额：" + activity.chargeMoney + "元");
				activity.chargeTimeView.setText("充值时间：" + sb);
				// Statuses 0, 30, 40 and 99 each select a string resource, and any other value
				// leaves the status view as it was.
				final int status = Integer.parseInt(fields[3]);
				if (status == 0) {
					activity.chargeStateView.setText("充值状态："
							+ activity.getString(R.string.success));
				} else if (status == 30) {
					activity.chargeStateView
							.setText("充值状态："
									+ activity.getString(R.string.receivcharge));
				} else if (status == 40) {
					activity.chargeStateView
							.setText("充值状态："
									+ activity.getString(R.string.grey_deal));
				} else if (status == 99) {
					activity.chargeStateView.setText("充值状态："
							+ activity.getString(R.string.fail));
				}
			}
			break;
		// Retry calls queryLastChargeInfo through RestartChargeListener, and cancel finishes the
		// activity through ExitChargeListener.
		case 1:
			(new BlockingDialogBuilder(activity))
			.setTitle(R.string.query_last_time_charge_info)
			.setMessage(
					activity.getString(R.string.query_last_time_charge_info)
					+ activity.getString(R.string.fail)
					+ "\n" + NetworkHelper.errorMessage)
			.setPositiveButton(R.string.restart,
					new RestartChargeListener(this))
			.setNegativeButton(R.string.cancel,
					new ExitChargeListener(this)).show();
			break;
		default:
		}
		
	}
	
	final CompleteChargeActivity activity;
}
