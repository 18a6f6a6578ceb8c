/*
 * OK button of the call-driver dialog. It closes the dialog and starts an ACTION_CALL intent on a
 * tel: URI built from the full, unmasked driverTel. ACTION_CALL places the call directly, which on
 * Android needs the CALL_PHONE permission.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.valrevia.easytaxi.AppConfig;

class DialCallDriverClickListener implements DialogInterface.OnClickListener {
    final CallDriverClickListener owner;

    DialCallDriverClickListener(CallDriverClickListener owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.owner.activity.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + AppConfig.driverTel)));
    }
}
