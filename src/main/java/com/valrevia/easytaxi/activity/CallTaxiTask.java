/*
 * Runs on a worker thread that SyncOrderStateTask starts after a successful driver-state query
 * whose orderState is not 4. It sends the taxi order through HttpNetwork.callTaxi and reports the
 * result by posting a follow-up Runnable to the activity's uiHandler, so UI work stays on the main
 * thread. A voice order sends the first voice command as its destination, and any other order
 * sends endAddress. Each outcome has its own success or failure task class.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.network.HttpNetwork;

class CallTaxiTask implements Runnable {
    final SyncOrderStateTask owner;

    CallTaxiTask(SyncOrderStateTask owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (CallTaxiActivity.voiceOrder) {
            // A missing, null or empty first voice command stops the call. destPoint is cleared
            // and CallTaxiActivity is opened so the order is taken there instead.
            if (AppConfig.voiceCommands == null || AppConfig.voiceCommands[0] == null || AppConfig.voiceCommands[0].equals("")) {
                AppConfig.destPoint = null;
                this.owner.owner.activity.uiHandler.post(new OpenCallTaxiActivityTask(this));
                return;
            } else {
                // The start address is taken from streetAddress just before each call.
                AppConfig.startAddress = EasyTaxiActivity.streetAddress.toString();
                // The voice path sends voiceCommands[0] with false. The typed path further down
                // sends endAddress with true. Both send 0 as the last byte.
                if (HttpNetwork.getInstance(this.owner.owner.activity).callTaxi(AppConfig.currentLocation, AppConfig.startAddress, AppConfig.voiceCommands[0], AppConfig.price, false, (byte) 0)) {
                    this.owner.owner.activity.uiHandler.post(new MarkCallTaxiSucceededTask(this));
                    return;
                } else {
                    this.owner.owner.activity.uiHandler.post(new ShowCallTaxiFailWithRouteTask(this));
                    return;
                }
            }
        }
        AppConfig.startAddress = EasyTaxiActivity.streetAddress.toString();
        if (HttpNetwork.getInstance(this.owner.owner.activity).callTaxi(AppConfig.currentLocation, AppConfig.startAddress, AppConfig.endAddress, AppConfig.price, true, (byte) 0)) {
            this.owner.owner.activity.uiHandler.post(new MarkCallTaxiSucceededNoRouteTask(this));
        } else {
            this.owner.owner.activity.uiHandler.post(new ShowCallTaxiFailTask(this));
        }
    }
}
