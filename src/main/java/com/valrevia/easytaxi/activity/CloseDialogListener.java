/*
 * Only dismisses the dialog it is attached to. The RatingDialog reference is stored but never read
 * here.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

/**
 * Dismisses the dialog
 */
class CloseDialogListener implements DialogInterface.OnClickListener {
    final RatingDialog outer;

    CloseDialogListener(RatingDialog ratingDialog) {
        this.outer = ratingDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
