/*
 * Sends the charge request on a worker thread. It posts 2 on success, which opens the completion
 * screen, or 3 on failure, which shows an error dialog; BankListHandler handles both.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.message.TaxiApiClient;

class ChargeRequestRunnable implements Runnable {
    final ChoosebanksActivity activity;
    private final String payCode;
    private final int amount;

    ChargeRequestRunnable(ChoosebanksActivity activity, String payCode, int amount) {
        this.activity = activity;
        this.payCode = payCode;
        this.amount = amount;
    }

    @Override
    public void run() {
        if (TaxiApiClient.getInstance(activity).requestCharge(payCode, amount)) {
            activity.handler.obtainMessage(2).sendToTarget();
        } else {
            activity.handler.obtainMessage(3).sendToTarget();
        }
    }
}
