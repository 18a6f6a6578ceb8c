/*
 * CallTaxiTask posts this to the UI thread when an endAddress order succeeds. It closes the
 * sending progress dialog if one exists, marks the order active with orderState 0, and redraws
 * through refreshState. The redraw comes last, so it already sees the new flags.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;

class MarkCallTaxiSucceededNoRouteTask implements Runnable {
    final CallTaxiTask owner;

    MarkCallTaxiSucceededNoRouteTask(CallTaxiTask owner) {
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
