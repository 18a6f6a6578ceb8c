/*
 * The OK button of the charge failure dialog: it only closes the dialog and leaves the bank
 * selection screen open.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class BankListOkListener implements DialogInterface.OnClickListener {
    final BankListHandler handler;

    BankListOkListener(BankListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
    }
}
