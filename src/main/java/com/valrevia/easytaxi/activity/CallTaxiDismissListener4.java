/*
 * A CallTaxiActivity dialog button that only closes its dialog and leaves the screen unchanged.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class CallTaxiDismissListener4 implements DialogInterface.OnClickListener {
    final CallTaxiActivity activity;

    CallTaxiDismissListener4(CallTaxiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
    }
}
