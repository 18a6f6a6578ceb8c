/*
 * Reads every phone entry from the contacts provider into activity.contacts, keeping only numbers
 * that isValidPhone accepts and stripping a leading +86. Once the cursor is exhausted, it sends
 * message 3 to the activity's handler so the list gets built. It then posts DismissProgressTask to
 * uiHandler to close the progress dialog.
 */
package com.valrevia.easytaxi.activity;

import android.net.Uri;
import android.provider.ContactsContract;

class ContactsLoader implements Runnable {

   final ShareContactsActivity activity;

   ContactsLoader(ShareContactsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {

      Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
      String[] projection = new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME };
      activity.cursor = activity.managedQuery(uri, projection, null, null,
            null);

      while (activity.cursor.moveToNext()) {
         String phone = activity.cursor
               .getString(activity.cursor
                     .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
         String name = activity.cursor
               .getString(activity.cursor
                     .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
         if (ShareContactsActivity.isValidPhone(phone)) {
            if (phone.startsWith("+86")) {
               // For example "+8612345678901" is stored as "12345678901"; stripping happens after
               // validation, so isValidPhone sees the prefixed form.
               phone = phone.substring(3);
            }
            ContactItem contactItem = new ContactItem(
                  activity.cursor.getPosition(), name, phone);
            activity.contacts.add(contactItem);
         }
      }

      activity.handler.obtainMessage(3).sendToTarget();

      activity.uiHandler.post(new DismissProgressTask(this));
   }
}
