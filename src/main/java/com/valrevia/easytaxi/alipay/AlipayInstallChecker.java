/*
 * Reports whether the package in ALIPAY_PACKAGE is installed by asking the package manager for its
 * info and treating NameNotFoundException as absent.
 */
package com.valrevia.easytaxi.alipay;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查支付宝客户端是否已安装
 */
public class AlipayInstallChecker {

	private static final String ALIPAY_PACKAGE = "com.alipay.android.app";

	private final Context context;

	public AlipayInstallChecker(Context context) {
		this.context = context;
	}

	public boolean isInstalled() {
		try {
			// Flags 0 asks for no extra package details, since only whether the lookup succeeds
			// matters.
			context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
