// Stand-in for the WeChat SDK BaseResp (another app, not rebuilt): WeChat's answer to a request;
// errCode 0 is done, -2 cancelled by the user, -4 denied.
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
	public int errCode;
}
