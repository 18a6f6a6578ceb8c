/*
 * Posted to uiHandler by both send tasks when submission fails; it closes the progress dialog and
 * shows HttpNetwork.lastError in a short toast.
 */
package com.valrevia.easytaxi.activity;

import android.widget.Toast;

import com.valrevia.easytaxi.network.HttpNetwork;

class OnSendFailureTask implements Runnable {

   final ArrangeActivity activity;

   OnSendFailureTask(ArrangeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      if (activity.progressDialog != null) {
         activity.progressDialog.dismiss();
      }
      Toast.makeText(activity,
            HttpNetwork.lastError, Toast.LENGTH_SHORT).show();
   }
}
