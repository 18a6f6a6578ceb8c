/*
 * OK button of the check-in failure dialog that OrderStatusHandler shows for message code 2. It
 * only closes the dialog and changes no order or check-in state.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class DismissCheckinFailDialogListener implements DialogInterface.OnClickListener {
    final OrderStatusHandler owner;

    DismissCheckinFailDialogListener(OrderStatusHandler owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
