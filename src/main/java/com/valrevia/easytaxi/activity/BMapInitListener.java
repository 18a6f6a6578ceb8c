/*
 * Receives the map engine's network and key-check callbacks and writes each error code to the log,
 * changing no state.
 */
package com.valrevia.easytaxi.activity;

import com.baidu.mapapi.MKGeneralListener;
import com.valrevia.easytaxi.AppLog;

/**
 * Told by the map manager when its network or key check fails; the error is only logged.
 */
class BMapInitListener implements MKGeneralListener {

	@Override
	public void onGetNetworkState(int iError) {
		AppLog.error("BMapInitListener", "Map network error: " + iError);
	}

	@Override
	public void onGetPermissionState(int iError) {
		AppLog.error("BMapInitListener", "Map key check failed: " + iError);
	}
}
