/*
 * The cancel button of the bank-list load failure dialog: it closes the dialog, then finishes
 * ChoosebanksActivity.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

/**
 * 描述: 退出引导
 */
class BankListExitListener implements DialogInterface.OnClickListener {
    final BankListHandler handler;

    BankListExitListener(BankListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
        this.handler.activity.finish();
    }
}
