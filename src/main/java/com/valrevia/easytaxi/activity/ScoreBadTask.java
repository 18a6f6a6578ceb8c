/*
 * Runs on a worker thread to send a negative rating. For the order's dId it submits server code 1.
 * On success it writes 2 into the shared params map and sends message 2 to the activity handler.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.network.HttpNetwork;

import java.util.Map;

/**
 * Submits negative rating task
 */
class ScoreBadTask implements Runnable {
    final ScoreDialogListener outer;
    private final Map params;

    ScoreBadTask(ScoreDialogListener listener, Map params) {
        this.outer = listener;
        this.params = params;
    }

    @Override
    public void run() {
    	String dId;
        // A missing dId skips the request, so no message is sent.
        if ((dId = (String) params.get("dId")) != null &&
            HttpNetwork.getInstance(outer.outer.handler.activity).
                    submitOrderScore(dId, (byte) 1)) {
            // The local score uses 2, not the server's 1, and the history adapter shows 2 as "not
            // recommended".
            params.put("score", (byte) 2);
            outer.outer.handler.activity.handler.
                obtainMessage(2).sendToTarget();
        }
    }
}
