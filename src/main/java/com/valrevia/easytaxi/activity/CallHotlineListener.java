/*
 * Positive-button handler of a SettingsActivity dialog: it dismisses the dialog, then places a
 * call directly to a fixed hotline number with ACTION_CALL instead of opening the dialer.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallHotlineListener implements DialogInterface.OnClickListener {

   final SettingsActivity activity;

   CallHotlineListener(SettingsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      Intent intent = new Intent(Intent.ACTION_CALL, Uri
            .parse("tel:4000000000"));
      activity.startActivity(intent);
   }
}
