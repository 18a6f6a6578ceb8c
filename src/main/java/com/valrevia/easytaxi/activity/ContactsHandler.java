/*
 * Any message first dismisses the ShareContactsActivity progress dialog. Message 3, the one
 * ContactsLoader sends when loading ends, then installs a ContactsAdapter over activity.contacts.
 */
package com.valrevia.easytaxi.activity;

import android.os.Handler;
import android.os.Message;

class ContactsHandler extends Handler {

   final ShareContactsActivity activity;

   ContactsHandler(ShareContactsActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      if (activity.progressDialog != null) {
         activity.progressDialog.dismiss();
      }
      switch (msg.what) {
      case 3:
         activity.contactList.setAdapter(new ContactsAdapter(activity,
               activity, activity.contacts));
         break;
      }
   }
}
