/*
 * Handles share requests from ShareItemClickListener. For message 1 it refreshes the list, builds
 * an smsto: URI from the contact at position arg1, and hands the URI to SmsSender on a new thread.
 */
package com.valrevia.easytaxi.activity;

import android.os.Handler;
import android.os.Message;

class SmsHandler extends Handler {

   final ContactsAdapter adapter;

   SmsHandler(ContactsAdapter adapter) {
      super();
      this.adapter = adapter;
   }

   @Override
   public void handleMessage(Message msg) {

      super.handleMessage(msg);

      switch (msg.what) {
      case 1:
         adapter.notifyDataSetChanged();
         String smsToUri = "smsto:"
               + adapter.items.get(msg.arg1).getPhone();
         new Thread(new SmsSender(this, smsToUri)).start();
         break;
      }
   }
}
