/*
 * Background step that submits score 0 for the dId of AppConfig.orders[0] and posts the outcome to
 * uiHandler. Success posts OnSendSuccessTask, and a false result from submitOrderScore posts
 * OnSendFailureTask.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.network.HttpNetwork;

class SendRequestTask implements Runnable {

   final ConfirmSendListener parent;

   SendRequestTask(ConfirmSendListener parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      final String orderId = (String) AppConfig.orders[0].get("dId");
      if (HttpNetwork.getInstance(parent.activity).submitOrderScore(orderId,
            (byte) 0)) {
         parent.activity.uiHandler.post(new OnSendSuccessTask(this));
      } else {
         parent.activity.uiHandler.post(new OnSendFailureTask(parent.activity));
      }
   }
}
