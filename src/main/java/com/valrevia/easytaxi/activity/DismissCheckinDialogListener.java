/*
 * OK button of the check-in success dialog that OrderStatusHandler builds for message code 1. It
 * only closes the dialog and leaves checkinState as the handler set it.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class DismissCheckinDialogListener implements DialogInterface.OnClickListener {
    final OrderStatusHandler owner;

    DismissCheckinDialogListener(OrderStatusHandler owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
