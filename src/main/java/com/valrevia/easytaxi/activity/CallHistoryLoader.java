/*
 * Runs on a worker thread to load call history. It sets the activity's mode to 1 and fetches that
 * history page, then reports back through the activity's handler: message 0 on failure, message 1
 * on success.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.network.HttpNetwork;

/**
 * Runner to load call history
 */
class CallHistoryLoader implements Runnable {
    final CallHistoryActivity outer;

    CallHistoryLoader(CallHistoryActivity activity) {
        this.outer = activity;
    }

    /**
     * Runs the load action
     */
    @Override
    public void run() {
    	//查询呼叫历史记录
    	outer.mode = 1;
        // The mode is set first because the same field is passed to the fetch.
        if (!HttpNetwork.getInstance(outer).
                fetchHistoryPage(outer.mode)) {
        	outer.handler.obtainMessage(0).sendToTarget();
        } else {
        	outer.handler.obtainMessage(1).sendToTarget();
        }
    }
}
