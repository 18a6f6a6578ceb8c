/*
 * Background step that submits score 1 for the order id under dId in AppConfig.orders[0]. It then
 * posts OnDifferenceSuccessTask to the activity's uiHandler, or OnSendFailureTask when
 * submitOrderScore returns false.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.network.HttpNetwork;

class SendDifferenceTask implements Runnable {

   final SendDifferenceListener parent;

   SendDifferenceTask(SendDifferenceListener parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      final String orderId = (String) AppConfig.orders[0].get("dId");
      if (HttpNetwork.getInstance(parent.activity).submitOrderScore(orderId,
            (byte) 1)) {
         parent.activity.uiHandler.post(new OnDifferenceSuccessTask(this));
      } else {
         parent.activity.uiHandler.post(new OnSendFailureTask(parent.activity));
      }
   }
}
