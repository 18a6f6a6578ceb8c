/*
 * Checks the first page on a worker thread and posts 0 on failure or 1 on success to
 * ArrangeActivity's uiHandler.
 */
package com.valrevia.easytaxi.activity;

class ArrangeCheckRunnable implements Runnable {
    final ArrangeActivity activity;

    ArrangeCheckRunnable(ArrangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!com.valrevia.easytaxi.network.HttpNetwork.getInstance(activity).fetchFirstPage()) {
            this.activity.uiHandler.obtainMessage(0).sendToTarget();
        } else
            this.activity.uiHandler.obtainMessage(1).sendToTarget();

    }
}
