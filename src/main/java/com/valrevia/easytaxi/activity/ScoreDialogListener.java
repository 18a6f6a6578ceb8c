/*
 * On click, starts a thread running ScoreBadTask with the same params map, then dismisses the
 * dialog at once. The result arrives later as message 2.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

import java.util.Map;

/**
 * Click handler that submits a negative rating
 */
class ScoreDialogListener implements DialogInterface.OnClickListener {
    final RatingDialog outer;
    private final Map params;

    ScoreDialogListener(RatingDialog outerDialog, Map params) {
        this.outer = outerDialog;
        this.params = params;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new Thread(new ScoreBadTask(this, params)).start();
        dialog.dismiss();
    }
}
