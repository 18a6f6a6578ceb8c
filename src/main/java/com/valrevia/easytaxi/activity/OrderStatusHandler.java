/*
 * Handles check-in results that arrive as Messages, switching on message.what. Because no Looper
 * is passed, the messages run on the thread whose Looper was current when the handler was created.
 * Code 1 reports a successful check-in with AppConfig.checkinInfo appended and records
 * checkinState 1. Code 2 reports a failure, code 3 only hides the check-in button, and any other
 * code is ignored. Codes 1 and 2 also close the progress dialog if one exists.
 */
package com.valrevia.easytaxi.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

class OrderStatusHandler extends Handler {
    final EasyTaxiActivity activity;

    OrderStatusHandler(EasyTaxiActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                }
                Dialog dialog = new AlertDialog.Builder(this.activity).setMessage(this.activity.getString(R.string.checkinOk) + AppConfig.checkinInfo).setPositiveButton(R.string.ok, new DismissCheckinDialogListener(this)).create();
                // The check-in button is hidden on every handled code.
                this.activity.checkinButton.setVisibility(View.GONE);
                dialog.show();
                // checkinState is set only on success. Codes 2 and 3 leave it unchanged.
                AppConfig.checkinState = 1;
                return;
            case 2:
                this.activity.checkinButton.setVisibility(View.GONE);
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                }
                new AlertDialog.Builder(this.activity).setMessage(this.activity.getString(R.string.checkinFail)).setPositiveButton(R.string.ok, new DismissCheckinFailDialogListener(this)).create().show();
                return;
            case 3:
                this.activity.checkinButton.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
