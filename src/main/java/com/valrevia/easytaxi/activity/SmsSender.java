/*
 * Opens the SMS composer for one contact with an ACTION_SENDTO intent to the smsto: URI. The
 * number is sent as the address extra (e.g. "12345678901" from "smsto:12345678901"), and a fixed
 * string resource is the body.
 */
package com.valrevia.easytaxi.activity;

import android.content.Intent;
import android.net.Uri;

import com.valrevia.easytaxi.R;

class SmsSender implements Runnable {

   final SmsHandler handler;
   private final String smsUri;

   SmsSender(SmsHandler handler, String smsUri) {
      this.handler = handler;
      this.smsUri = smsUri;
   }

   @Override
   public void run() {
      Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(smsUri));
      intent.putExtra("address", Uri.parse(smsUri).getSchemeSpecificPart());
      intent.putExtra("sms_body", handler.adapter.activity.getString(
            R.string.sms_content));
      handler.adapter.activity.startActivity(intent);
   }
}
