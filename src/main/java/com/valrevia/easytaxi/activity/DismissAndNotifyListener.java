package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

/**
 * Click handler that dismisses the dialog and notifies the activity
 */
class DismissAndNotifyListener implements DialogInterface.OnClickListener {
    final RatingDialog outer;

    DismissAndNotifyListener(RatingDialog dialog) {
        this.outer = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Message 3 is sent only after dismissal, so the activity reacts to this button alone.
        outer.handler.activity.handler.
            obtainMessage(3).sendToTarget();
    }
}
