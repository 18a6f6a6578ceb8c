/*
 * Lazily created singleton holding a Context in a package-private field that AddressStore reads
 * directly; the field stays null until init runs, so init must come first.
 */
package com.valrevia.easytaxi;

import android.content.Context;

/**
 * 应用管理: holds the application context for classes that are given none.
 */
public class AppManager {

	private static AppManager instance;

	Context context;

	private AppManager() {
	}

	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 保存应用上下文
	 */
	public void init(Context context) {
		this.context = context;
	}
}
