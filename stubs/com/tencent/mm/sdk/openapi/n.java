// Stand-in for the WeChat SDK factory "n" (another app, not rebuilt): makes the API object e. What
// it registers and sends is kept in registeredAppId and sentReq for a test to read, and answered
// true. c() answers SUPPORTED_API when the WeChat package is installed, else 0. handleIntent
// builds the response from the intent's extra EXTRA_ERR_CODE, as WeChat's return to
// WXEntryActivity carries it, and calls onResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class n {
	public static final int SUPPORTED_API = 0x21050001;
	public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	public static volatile String registeredAppId;
	public static volatile BaseReq sentReq;

	public static e a(final Context context, String appId) {
		return new e() {
			@Override
			public boolean a(String appId) {
				registeredAppId = appId;
				return true;
			}

			@Override
			public boolean a(BaseReq req) {
				// Kept and answered true without looking at the request's fields; the SDK's
				// sendReq first runs the request's argument check and answers false when it fails.
				sentReq = req;
				return true;
			}

			@Override
			public int c() {
				try {
					context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
					return SUPPORTED_API;
				} catch (PackageManager.NameNotFoundException e) {
					return 0;
				}
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				BaseResp resp = new BaseResp() {
				};
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
