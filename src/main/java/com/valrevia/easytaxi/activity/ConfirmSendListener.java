/*
 * Starts submitting a score of 0 for the current order. It shows a cancelable progress dialog on
 * the ArrangeActivity, then runs SendRequestTask on a new thread so the network call stays off the
 * calling thread.
 */
package com.valrevia.easytaxi.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.valrevia.easytaxi.R;

class ConfirmSendListener implements View.OnClickListener {

   final ArrangeActivity activity;

   ConfirmSendListener(ArrangeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.progressDialog = new ProgressDialog(activity);
      activity.progressDialog.setCancelable(true);
      activity.progressDialog.setMessage(activity
            .getString(R.string.sending_to_server));
      activity.progressDialog.show();

      new Thread(new SendRequestTask(this)).start();
   }
}
