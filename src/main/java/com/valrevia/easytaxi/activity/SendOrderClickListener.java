/*
 * Starts sending an order by showing a progress dialog the user cannot cancel and then running
 * SyncOrderStateTask on a new thread, which keeps the network calls off the UI thread. The dialog
 * is kept in progressDialog, where the tasks posted back later find and close it.
 */
package com.valrevia.easytaxi.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.valrevia.easytaxi.R;

class SendOrderClickListener implements View.OnClickListener {
    final EasyTaxiActivity activity;

    SendOrderClickListener(EasyTaxiActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.progressDialog = new ProgressDialog(this.activity);
        this.activity.progressDialog.setCancelable(false);
        this.activity.progressDialog.setMessage(this.activity.getString(R.string.sending_to_server));
        this.activity.progressDialog.show();
        new Thread(new SyncOrderStateTask(this)).start();
    }
}
