package com.valrevia.easytaxi.activity;

import android.content.Intent;

import com.valrevia.easytaxi.AppConfig;

/**
 * Runs on the UI thread. It opens CallTaxiActivity when a voice order has no destination.
 */
class OpenCallTaxiActivityTask implements Runnable {
    final CallTaxiTask owner;

    OpenCallTaxiActivityTask(CallTaxiTask owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        Intent intent = new Intent();
        intent.setClass(this.owner.owner.owner.activity, CallTaxiActivity.class);
        // The start address is refreshed from streetAddress before the new screen reads it.
        AppConfig.startAddress = EasyTaxiActivity.streetAddress.toString();
        this.owner.owner.owner.activity.startActivity(intent);
    }
}
