// Stand-in for the WeChat SDK IWXAPIEventHandler (another app, not rebuilt): gets what WeChat sends
// back to the app, through e.handleIntent.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
