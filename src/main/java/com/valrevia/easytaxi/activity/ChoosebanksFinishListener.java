/*
 * A dialog button on the bank selection screen that closes the dialog and then finishes the
 * activity.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class ChoosebanksFinishListener implements DialogInterface.OnClickListener {
    final ChoosebanksActivity activity;

    ChoosebanksFinishListener(ChoosebanksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
        activity.finish();
    }
}
