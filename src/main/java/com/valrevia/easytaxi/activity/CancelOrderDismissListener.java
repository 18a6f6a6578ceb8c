/*
 * A dialog button on the cancel-order screen that only closes the dialog and leaves the order and
 * the screen as they were.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class CancelOrderDismissListener implements DialogInterface.OnClickListener {
    final CancelOrderActivity activity;

    CancelOrderDismissListener(CancelOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
    }
}
