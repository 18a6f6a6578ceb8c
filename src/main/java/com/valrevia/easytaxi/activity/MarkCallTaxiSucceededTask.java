/*
 * CallTaxiTask posts this to the UI thread when its voice-command order succeeds. It closes the
 * progress dialog if present, sets orderActive and orderState 0, and then calls refreshState so
 * the redraw reflects them.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;

class MarkCallTaxiSucceededTask implements Runnable {
    final CallTaxiTask owner;

    MarkCallTaxiSucceededTask(CallTaxiTask owner) {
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
