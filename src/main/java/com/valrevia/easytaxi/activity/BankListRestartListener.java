/*
 * The retry button of the bank-list load failure dialog: it closes the dialog and calls
 * loadBankList again with the activity's stored password.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

/**
 * 描述: 重启引导
 */
class BankListRestartListener implements DialogInterface.OnClickListener {
    final BankListHandler handler;

    BankListRestartListener(BankListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
        this.handler.activity.loadBankList(this.handler.activity.password);
    }
}
