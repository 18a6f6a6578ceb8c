/*
 * Handles the codes posted by the recharge worker threads. Code 0 means the order was created, so
 * payment begins; code 1 reports a failed order. Code 2 means bindings were found, so Alipay is
 * used at once, or its install is awaited. Code 3 tells the user they are not a user of the
 * service, and code 4 reports a parse error.
 */
package com.valrevia.easytaxi.activity;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.alipay.AlipayInstallChecker;

class RechargeResultHandler extends Handler {
	final RechargeActivity activity;
	RechargeResultHandler(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.dismissProgress();
			activity.pay();
			break;
		case 1:
			activity.dismissProgress();
			Toast.makeText(activity,
					activity.getString(R.string.recharge_fail),
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			// The progress dialog is not closed here, so it stays up while the background task
			// starts or while the install is awaited.
			AlipayInstallChecker checker = new AlipayInstallChecker(
					activity);
			if (checker.isInstalled()) {
				activity.startBackgroundTask();
			} else {
				IntentFilter filter = new IntentFilter(
						"android.intent.action.PACKAGE_ADDED");
				// PACKAGE_ADDED broadcasts carry a "package:" data URI, so without this scheme the
				// filter would match none of them.
				filter.addDataScheme("package");
				activity.registerReceiver(activity.receiver, filter);
			}
			break;
		case 3:
			activity.dismissProgress();
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("提示");
			builder.setMessage(R.string.not_szszt_user);
			builder.setPositiveButton(R.string.ok, new DismissOnClickListener(this));
			builder.create().show();
			break;
		case 4:
			activity.dismissProgress();
			Toast.makeText(activity,
					activity.getString(R.string.net_data_parse_error),
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

}
