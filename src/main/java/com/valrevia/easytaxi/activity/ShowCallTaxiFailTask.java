/*
 * CallTaxiTask posts this to the UI thread when its endAddress order call fails. It closes the
 * progress dialog if present and shows a long toast with the failure text and
 * HttpNetwork.lastError as the reason. It changes no order state.
 */
package com.valrevia.easytaxi.activity;

import android.widget.Toast;

import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.network.HttpNetwork;

class ShowCallTaxiFailTask implements Runnable {
    final CallTaxiTask owner;

    ShowCallTaxiFailTask(CallTaxiTask owner) {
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
