/*
 * Runs on CallTaxiActivity's UI handler after RecordTimerThread reaches its limit. It shows the
 * hint zone, hides the arrow and sets white hint text saying recording stopped after 20 seconds.
 */
package com.valrevia.easytaxi.activity;

import android.graphics.Color;
import android.view.View;

class RecordTimeoutRunnable implements Runnable {
    final RecordTimerThread timer;

    RecordTimeoutRunnable(RecordTimerThread timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        CallTaxiActivity.sndHintZone.setVisibility(View.VISIBLE);
        CallTaxiActivity.arrowView.setVisibility(View.GONE);
        CallTaxiActivity.sndHintText.setTextColor(Color.WHITE);
        CallTaxiActivity.sndHintText.setText("录音时间大于20s，停止录音");

    }
}
