/*
 * Counts seconds of a recording on its own thread and stops the recorder once the count passes 20.
 * stopTimer clears the running flag and interrupts the sleep, so the loop ends early. The count is
 * static and startTimer resets it to 0.
 */
package com.valrevia.easytaxi.activity;

import android.content.Context;

class RecordTimerThread extends Thread {
    static int count = 0;
    Context context;
    private boolean running;

    public void stopTimer() {
        this.running = false;
        interrupt();
    }

    public synchronized void startTimer(Context context) {
        this.context = context;
        running = true;
        count = 0;
        // A Thread can be started only once, so each recording needs a new RecordTimerThread.
        super.start();
    }

    @Override
    public synchronized void run() {
        // The count starts at 0 and the loop exits when it reaches 21. That means 21 one-second
        // sleeps, about 21 seconds, before the timeout fires.
        while (running && count <= 20) {
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                // woken early by stopTimer()
            }
            count++;
        }
        // A timer stopped early ends with count at most 20, so it neither stops the recorder nor
        // posts the hint.
        if (count > 20) {
            // Wrapped as in CallTaxiActivity.onTouch: stop throws on a recorder that failed to start.
            try {
                CallTaxiActivity.recorder.stop();
            } catch (Exception e) {
            }
            //显示录音时长部分信息
            CallTaxiActivity.uiHandler.post(new RecordTimeoutRunnable(this));
        }
    }
}
