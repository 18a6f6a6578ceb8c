/*
 * SyncOrderStateTask posts this when the driver-state query fails with any error other than the
 * one that leads to a retry. It closes the progress dialog and shows a long toast with the same
 * failure text as the call tasks, followed by lastError.
 */
package com.valrevia.easytaxi.activity;

import android.widget.Toast;

import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.network.HttpNetwork;

class ShowSyncOrderFailTask implements Runnable {
    final SyncOrderStateTask owner;

    ShowSyncOrderFailTask(SyncOrderStateTask owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.owner.owner.activity.progressDialog != null) {
            this.owner.owner.activity.progressDialog.dismiss();
        }
        Toast.makeText(this.owner.owner.activity, this.owner.owner.activity.getString(R.string.call_taxi_fail) + "\n" + this.owner.owner.activity.getString(R.string.reason) + HttpNetwork.lastError, Toast.LENGTH_LONG).show();
    }
}
