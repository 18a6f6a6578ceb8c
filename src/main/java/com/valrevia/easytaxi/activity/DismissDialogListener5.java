/*
 * Dialog button handler for SettingsActivity that only dismisses the dialog and leaves everything
 * else unchanged.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class DismissDialogListener5 implements DialogInterface.OnClickListener {

   final SettingsActivity activity;

   DismissDialogListener5(SettingsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
