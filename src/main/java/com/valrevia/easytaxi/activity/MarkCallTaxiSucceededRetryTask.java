/*
 * CallTaxiRetryTask posts this to the UI thread when its voice-command order succeeds. It closes
 * the progress dialog if present, marks the order active with orderState 0, and redraws through
 * refreshState once the flags are set.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;

class MarkCallTaxiSucceededRetryTask implements Runnable {
    final CallTaxiRetryTask owner;

    MarkCallTaxiSucceededRetryTask(CallTaxiRetryTask owner) {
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
