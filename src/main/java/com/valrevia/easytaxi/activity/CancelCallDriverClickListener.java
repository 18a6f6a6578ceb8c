/*
 * Cancel button of the call-driver dialog. It closes the dialog and calls refreshState on the
 * activity without dialling, so the screen is redrawn from the current state.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class CancelCallDriverClickListener implements DialogInterface.OnClickListener {
    final CallDriverClickListener owner;

    CancelCallDriverClickListener(CallDriverClickListener owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.owner.activity.refreshState();
    }
}
