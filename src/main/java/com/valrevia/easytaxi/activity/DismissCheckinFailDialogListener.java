package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

/**
 * Closes the check-in failure dialog. Nothing else happens.
 */
class DismissCheckinFailDialogListener implements DialogInterface.OnClickListener {
    final OrderStatusHandler owner;

    DismissCheckinFailDialogListener(OrderStatusHandler orderStatusHandler) {
        this.owner = orderStatusHandler;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
