/*
 * Receives the result of unpacking the metro map assets. It always dismisses the progress dialog,
 * then shows a toast with unpackError for 0, or loads the map page for 1; other codes only
 * dismiss.
 */
package com.valrevia.easytaxi.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valrevia.easytaxi.R;

class MetroMapHandler extends Handler {
	
	final MetroMapActivity activity;
	
	MetroMapHandler(MetroMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (this.activity.progressDialog != null) this.activity.progressDialog.dismiss();
		switch (message.what) {
		case 0: Toast.makeText(this.activity, this.activity.getString(R.string.sz_metro_zip_error) + "\n" + this.activity.getString(R.string.reason) + this.activity.unpackError, Toast.LENGTH_LONG).show(); break;
		case 1: activity.loadMapPage(); break;
		default:
		}
	}
}
