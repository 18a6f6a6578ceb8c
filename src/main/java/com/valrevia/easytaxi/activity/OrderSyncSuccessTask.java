/*
 * SyncOrderStateTask posts this to the UI thread when the driver-state query succeeds with
 * orderState 4. It closes the progress dialog, marks the order inactive, passes the raw notice
 * resource to showNotification, and then redraws through refreshState.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

class OrderSyncSuccessTask implements Runnable {
    final SyncOrderStateTask owner;

    OrderSyncSuccessTask(SyncOrderStateTask owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.owner.owner.activity.progressDialog != null) {
            this.owner.owner.activity.progressDialog.dismiss();
        }
        AppConfig.orderActive = false;
        this.owner.owner.activity.showNotification(R.raw.notice);
        this.owner.owner.activity.refreshState();
    }
}
