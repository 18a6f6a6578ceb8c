/*
 * Runs on the thread started by SendOrderClickListener and decides what an order send does, based
 * on HttpNetwork.queryDriverState. A true result with orderState 4 posts OrderSyncSuccessTask to
 * the UI thread. Any other true result starts CallTaxiTask on another thread. A false result whose
 * lastError equals the fixed text checked below starts CallTaxiRetryTask, and any other failure
 * posts ShowSyncOrderFailTask. The progress dialog stays up until one of the posted tasks closes
 * it.
 */
package com.valrevia.easytaxi.activity;

import android.util.Log;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.network.HttpNetwork;

class SyncOrderStateTask implements Runnable {
    final SendOrderClickListener owner;

    SyncOrderStateTask(SendOrderClickListener owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        // HttpNetwork is obtained here from the static appContext, while the call tasks obtain it
        // from the activity.
        if (HttpNetwork.getInstance(EasyTaxiActivity.appContext).queryDriverState()) {
            Log.e("@@@@@@@@@@", "@@@@@@@@@@@@@");
            if (AppConfig.orderState == 4) {
                this.owner.activity.uiHandler.post(new OrderSyncSuccessTask(this));
                return;
            } else {
                new Thread(new CallTaxiTask(this)).start();
                return;
            }
        }
        Log.e("syncOrderState", "syncOrderState@@@@@@@@@");
        if (HttpNetwork.lastError.equals("订单不存在")) {
            Log.e("syncOrderState", "syncOrderState@@@@@@@@@!!!!!!!!!");
            new Thread(new CallTaxiRetryTask(this)).start();
        } else {
            this.owner.activity.uiHandler.post(new ShowSyncOrderFailTask(this));
        }
    }
}
