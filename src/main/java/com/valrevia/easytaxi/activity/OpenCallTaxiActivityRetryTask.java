package com.valrevia.easytaxi.activity;

import android.content.Intent;

import com.valrevia.easytaxi.AppConfig;

/**
 * Runs on the UI thread. It opens CallTaxiActivity after a retry finds no destination.
 */
class OpenCallTaxiActivityRetryTask implements Runnable {
    final CallTaxiRetryTask owner;

    OpenCallTaxiActivityRetryTask(CallTaxiRetryTask owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        Intent intent = new Intent();
        intent.setClass(this.owner.owner.owner.activity, CallTaxiActivity.class);
        // startAddress is refreshed from streetAddress so the opened screen gets the current value.
        AppConfig.startAddress = EasyTaxiActivity.streetAddress.toString();
        this.owner.owner.owner.activity.startActivity(intent);
    }
}
