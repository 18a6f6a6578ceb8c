/*
 * Only dismisses the clicked dialog. The RatingDialog reference is stored and not read by this
 * class.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

/**
 * Dismisses the dialog
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    final RatingDialog outer;

    DismissDialogListener(RatingDialog dialog) {
        this.outer = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
