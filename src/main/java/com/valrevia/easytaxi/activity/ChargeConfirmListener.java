/*
 * The positive button of the charge confirmation dialog: it closes the dialog and calls
 * startCharge with the bank code and the rounded amount that ChargeClickListener worked out.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class ChargeConfirmListener implements DialogInterface.OnClickListener {
    final ChargeClickListener listener;
    private final String payCode;
    private final int amount;

    ChargeConfirmListener(ChargeClickListener listener, String payCode, int amount) {
        this.listener = listener;
        this.payCode = payCode;
        this.amount = amount;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
        listener.activity.startCharge(payCode, amount);
    }
}
