/*
 * Turns share results into toasts on the ShareContactsActivity. Message 0 logs and shows a success
 * toast, message 1 shows a failure toast, and any other code is ignored.
 */
package com.valrevia.easytaxi.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

class ShareResultHandler extends Handler {

   final ContactsAdapter adapter;

   ShareResultHandler(ContactsAdapter adapter) {
      super();
      this.adapter = adapter;
   }

   @Override
   public void handleMessage(Message msg) {
      switch (msg.what) {
      case 0:
         Log.d("modify userinf", "enter info succed");
         Toast.makeText(adapter.activity, "分享已成功~", Toast.LENGTH_SHORT).show();
         break;
      case 1:
         Toast.makeText(adapter.activity, "分享失败~", Toast.LENGTH_SHORT).show();
         break;
      }
   }
}
