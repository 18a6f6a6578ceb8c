/*
 * Runs on a worker thread that SyncOrderStateTask starts when the driver-state query fails with
 * the one error text it checks for. It places the taxi order again through HttpNetwork.callTaxi.
 * Each result goes back to the UI thread by posting a follow-up Runnable to the activity's
 * uiHandler. The activity is reached through the owner chain: this task, then SyncOrderStateTask,
 * then SendOrderClickListener, then EasyTaxiActivity. It follows CallTaxiTask step for step and
 * differs only in the last byte passed and in which follow-up classes it posts.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.network.HttpNetwork;

class CallTaxiRetryTask implements Runnable {
    final SyncOrderStateTask owner;

    CallTaxiRetryTask(SyncOrderStateTask owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (CallTaxiActivity.voiceOrder) {
            // A voice order with no usable first voice command is not sent. The destination point
            // is cleared and CallTaxiActivity is opened instead of calling the server.
            if (AppConfig.voiceCommands == null || AppConfig.voiceCommands[0] == null || AppConfig.voiceCommands[0].equals("")) {
                AppConfig.destPoint = null;
                this.owner.owner.activity.uiHandler.post(new OpenCallTaxiActivityRetryTask(this));
                return;
            } else {
                // The start address is re-read from streetAddress right before the call.
                AppConfig.startAddress = EasyTaxiActivity.streetAddress.toString();
                // The last argument is 1 on this path and 0 in CallTaxiTask. The voice path passes
                // false and voiceCommands[0].
                if (HttpNetwork.getInstance(this.owner.owner.activity).callTaxi(AppConfig.currentLocation, AppConfig.startAddress, AppConfig.voiceCommands[0], AppConfig.price, false, (byte) 1)) {
                    this.owner.owner.activity.uiHandler.post(new MarkCallTaxiSucceededRetryTask(this));
                    return;
                } else {
                    this.owner.owner.activity.uiHandler.post(new ShowCallTaxiFailRetryWithRouteTask(this));
                    return;
                }
            }
        }
        AppConfig.startAddress = EasyTaxiActivity.streetAddress.toString();
        if (HttpNetwork.getInstance(this.owner.owner.activity).callTaxi(AppConfig.currentLocation, AppConfig.startAddress, AppConfig.endAddress, AppConfig.price, true, (byte) 1)) {
            this.owner.owner.activity.uiHandler.post(new MarkCallTaxiSucceededRetryNoRouteTask(this));
        } else {
            this.owner.owner.activity.uiHandler.post(new ShowCallTaxiFailRetryTask(this));
        }
    }
}
