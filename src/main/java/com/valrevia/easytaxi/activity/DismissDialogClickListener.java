/*
 * OK button of the order-summary dialog built by ShowCallInfoClickListener. It only closes that
 * dialog and has no other effect on the order state.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final ShowCallInfoClickListener owner;

    DismissDialogClickListener(ShowCallInfoClickListener owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
