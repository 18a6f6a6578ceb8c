/*
 * Shows a confirmation dialog before calling the driver, built from AppConfig.driverName and a
 * masked driverTel. The dialog is stored in the activity's dialog field. OK goes to
 * DialCallDriverClickListener, which dials the full number. Cancel goes to
 * CancelCallDriverClickListener, which closes the dialog and refreshes the activity state.
 */
package com.valrevia.easytaxi.activity;

import android.app.AlertDialog;
import android.view.View;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

class CallDriverClickListener implements View.OnClickListener {
    final EasyTaxiActivity activity;

    CallDriverClickListener(EasyTaxiActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Only the first 3 and last 4 digits are kept, so "12345678901" shows as "123xxxx8901". A
        // driverTel shorter than 4 characters throws.
        this.activity.dialog = new AlertDialog.Builder(this.activity).setTitle(R.string.call_driver).setMessage(this.activity.getString(R.string.call_driver_sure) + AppConfig.driverName + "?\n" + this.activity.getString(R.string.phone_num) + AppConfig.driverTel.substring(0, 3) + "xxxx" + AppConfig.driverTel.substring(AppConfig.driverTel.length() - 4, AppConfig.driverTel.length())).setPositiveButton(R.string.ok, new DialCallDriverClickListener(this)).setNegativeButton(R.string.cancel, new CancelCallDriverClickListener(this)).create();
        this.activity.dialog.show();
    }
}
