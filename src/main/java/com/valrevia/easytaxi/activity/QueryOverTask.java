/*
 * Runs on the UI thread when TimeProtectThread's count runs out. It dismisses the progress dialog
 * if one exists, then calls refreshState on the activity.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppLog;

/**
 * 查询完成Task
 */
class QueryOverTask implements Runnable {
	final TimeProtectThread owner;

	QueryOverTask(TimeProtectThread owner) {
		this.owner = owner;
	}

	public void run() {
		if (owner.activity.progressDialog != null) {
			owner.activity.progressDialog.dismiss();
		}
		AppLog.log("EasyTaxiActivity", "query unfinish over dismiss.");
		owner.activity.refreshState();
	}
}
