/*
 * CallTaxiTask posts this to the UI thread when its voice-command order call fails. It closes the
 * progress dialog if present and shows a long toast with the failure text followed by
 * HttpNetwork.lastError. The order flags stay as they were.
 */
package com.valrevia.easytaxi.activity;

import android.widget.Toast;

import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.network.HttpNetwork;

class ShowCallTaxiFailWithRouteTask implements Runnable {
    final CallTaxiTask owner;

    ShowCallTaxiFailWithRouteTask(CallTaxiTask owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.owner.owner.owner.activity.progressDialog != null) {
            this.owner.owner.owner.activity.progressDialog.dismiss();
        }
        Toast.makeText(this.owner.owner.owner.activity, this.owner.owner.owner.activity.getString(R.string.call_taxi_fail) + "\n" + this.owner.owner.owner.activity.getString(R.string.reason) + HttpNetwork.lastError, Toast.LENGTH_LONG).show();
    }
}
