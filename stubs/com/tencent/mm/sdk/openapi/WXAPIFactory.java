// Stand-in for the WeChat SDK WXAPIFactory (another app, not rebuilt): makes the same API object as
// n.a; the signature is not checked.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
	public static e createWXAPI(Context context, String appId, boolean checkSignature) {
		return n.a(context, appId);
	}
}
