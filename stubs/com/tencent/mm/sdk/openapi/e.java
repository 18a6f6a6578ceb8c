// Stand-in for the WeChat SDK API object "e" (another app, not rebuilt), made by n.a and
// WXAPIFactory.createWXAPI: a(String) registers the app, a(BaseReq) sends a request to WeChat, c()
// is the API level of the WeChat installed, handleIntent hands what WeChat sent back to a handler.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface e {
	boolean a(String appId);

	boolean a(BaseReq req);

	int c();

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
