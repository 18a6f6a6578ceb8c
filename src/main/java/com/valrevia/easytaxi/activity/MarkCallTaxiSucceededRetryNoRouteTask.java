/*
 * CallTaxiRetryTask posts this to the UI thread when its endAddress order succeeds. It closes the
 * progress dialog if present, sets orderActive to true and orderState to 0, and then calls
 * refreshState so the screen shows the new order.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;

class MarkCallTaxiSucceededRetryNoRouteTask implements Runnable {
    final CallTaxiRetryTask owner;

    MarkCallTaxiSucceededRetryNoRouteTask(CallTaxiRetryTask owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.owner.owner.owner.activity.progressDialog != null) {
            this.owner.owner.owner.activity.progressDialog.dismiss();
        }
        AppConfig.orderActive = true;
        AppConfig.orderState = 0;
        this.owner.owner.owner.activity.refreshState();
    }
}
