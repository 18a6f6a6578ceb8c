/*
 * Same flow as ConfirmSendListener but for a score of 1: it shows a cancelable progress dialog,
 * then runs SendDifferenceTask on a new thread. Cancelling the dialog only hides it; the thread
 * still finishes and posts its result.
 */
package com.valrevia.easytaxi.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.valrevia.easytaxi.R;

class SendDifferenceListener implements View.OnClickListener {

   final ArrangeActivity activity;

   SendDifferenceListener(ArrangeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.progressDialog = new ProgressDialog(activity);
      activity.progressDialog.setCancelable(true);
      activity.progressDialog.setMessage(activity
            .getString(R.string.sending_to_server));
      activity.progressDialog.show();

      new Thread(new SendDifferenceTask(this)).start();
   }
}
