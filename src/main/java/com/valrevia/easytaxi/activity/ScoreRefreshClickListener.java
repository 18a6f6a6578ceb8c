/*
 * Shows a progress dialog, created on first use, then posts message 3 so the handler decides
 * whether to fetch the next score page.
 */
package com.valrevia.easytaxi.activity;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

class ScoreRefreshClickListener implements View.OnClickListener {

	final ScoreDetailActivity	owner;

	ScoreRefreshClickListener(ScoreDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (this.owner.progressDialog == null) {
			this.owner.progressDialog = new ProgressDialog(this.owner);
		}
		this.owner.progressDialog.show();
		Log.e("click", "click");
		this.owner.handler.obtainMessage(3).sendToTarget();
	}
}
