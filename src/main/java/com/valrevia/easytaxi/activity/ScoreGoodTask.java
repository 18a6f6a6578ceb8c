/*
 * Runs on a worker thread to send a positive rating. For the order's dId it submits server code 0.
 * On success it stores 1 under "score" in the shared map and sends message 2 to the activity
 * handler.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.network.HttpNetwork;

import java.util.Map;

/**
 * Submits positive rating task
 */
class ScoreGoodTask implements Runnable {
    final RatingController outer;
    private final Map params;

    ScoreGoodTask(RatingController listener, Map params) {
        this.outer = listener;
        this.params = params;
    }

    @Override
    public void run() {
    	String dId;
        // Without a dId no request is made and no message is sent.
        if ((dId = (String) params.get("dId")) != null &&
            HttpNetwork.getInstance(outer.outer.handler.activity).
                    submitOrderScore(dId, (byte) 0)) {
            	// The local value 1 is what the history adapter shows as "recommended".
            	params.put("score", (byte) 1);
                outer.outer.handler.activity.handler.
                    obtainMessage(2).sendToTarget();
        }
    }
}
