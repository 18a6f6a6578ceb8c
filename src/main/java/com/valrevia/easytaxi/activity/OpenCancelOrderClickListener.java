/*
 * Click handler that opens CancelOrderActivity with an explicit intent. It adds no extras and
 * changes no state here.
 */
package com.valrevia.easytaxi.activity;

import android.content.Intent;
import android.view.View;

class OpenCancelOrderClickListener implements View.OnClickListener {
    final EasyTaxiActivity activity;

    OpenCancelOrderClickListener(EasyTaxiActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, CancelOrderActivity.class);
        this.activity.startActivity(intent);
    }
}
