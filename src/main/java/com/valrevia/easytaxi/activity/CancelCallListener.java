/*
 * Negative-button handler of the call-driver dialog; it only dismisses the dialog, so no call is
 * placed.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class CancelCallListener implements DialogInterface.OnClickListener {

   final CallDriverListener parent;

   CancelCallListener(CallDriverListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
