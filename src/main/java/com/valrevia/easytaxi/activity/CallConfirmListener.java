/*
 * Positive-button handler of the call-driver dialog: it dismisses the dialog and places a call
 * straight to the given number with ACTION_CALL, started from the ArrangeActivity reached through
 * the parent listener.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallConfirmListener implements DialogInterface.OnClickListener {

   final CallDriverListener parent;
   private final String phone;

   CallConfirmListener(CallDriverListener parent, String phone) {
      this.parent = parent;
      this.phone = phone;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
      parent.activity.startActivity(intent);
   }
}
