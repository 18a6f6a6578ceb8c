package com.valrevia.easytaxi.activity;

import android.widget.Toast;

import com.valrevia.easytaxi.network.HttpNetwork;

class OnSendFailureTask implements Runnable {

   final SendRequestTask parent;

   OnSendFailureTask(SendRequestTask parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      if (parent.parent.activity.progressDialog != null) {
         parent.parent.activity.progressDialog.dismiss();
      }
      Toast.makeText(parent.parent.activity,
            HttpNetwork.lastError, Toast.LENGTH_SHORT).show();
   }
}
