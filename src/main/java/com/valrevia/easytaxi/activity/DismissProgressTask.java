/*
 * Closes the ShareContactsActivity progress dialog once contacts are loaded, and skips it when it
 * is absent or already dismissed.
 */
package com.valrevia.easytaxi.activity;

class DismissProgressTask implements Runnable {

   final ContactsLoader loader;

   DismissProgressTask(ContactsLoader loader) {
      this.loader = loader;
   }

   @Override
   public void run() {
      if (loader.activity.progressDialog != null
            && loader.activity.progressDialog.isShowing()) {
         loader.activity.progressDialog.dismiss();
      }
   }
}
