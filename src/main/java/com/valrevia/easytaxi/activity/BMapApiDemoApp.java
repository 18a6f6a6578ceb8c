/*
 * Application object that registers itself with AppManager at startup. It also holds the map key
 * and one static map manager slot.
 */
package com.valrevia.easytaxi.activity;

import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.valrevia.easytaxi.AppManager;

/**
 * The application: holds the one map manager and the map key. The screens create and init the
 * manager on first use, so mapManager is static and every screen reaches the same object.
 */
public class BMapApiDemoApp extends Application {

	/**
	 * Null until a screen creates the manager.
	 */
	static BMapManager mapManager = null;

	String apiKey = "YOUR_BAIDU_MAP_KEY";

	@Override
	public void onCreate() {
		super.onCreate();
		// AddressStore reads and writes its file through this context.
		AppManager.getInstance().init(this);
	}
}
