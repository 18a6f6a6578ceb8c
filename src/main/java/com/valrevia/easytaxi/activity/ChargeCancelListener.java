/*
 * The cancel button of the charge confirmation dialog: it only closes the dialog, and no charge
 * starts.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class ChargeCancelListener implements DialogInterface.OnClickListener {
    final ChargeClickListener listener;

    ChargeCancelListener(ChargeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
    }
}
