/*
 * Click handler that sends an empty message with what code 1001 to the activity's gpsHandler. The
 * actual work happens wherever that handler processes the code.
 */
package com.valrevia.easytaxi.activity;

import android.view.View;

class SendEmptyMessageClickListener implements View.OnClickListener {
    final EasyTaxiActivity activity;

    SendEmptyMessageClickListener(EasyTaxiActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.gpsHandler.sendEmptyMessage(1001);
    }
}
