/*
 * Share-button handler for one contact row: it sends message 1 with the row position in arg1 to
 * the adapter's smsHandler, which opens the SMS composer.
 */
package com.valrevia.easytaxi.activity;

import android.view.View;

class ShareItemClickListener implements View.OnClickListener {

   final ContactsAdapter adapter;
   private final int position;

   ShareItemClickListener(ContactsAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View v) {
      adapter.smsHandler.obtainMessage(1, position, 0).sendToTarget();
   }
}
