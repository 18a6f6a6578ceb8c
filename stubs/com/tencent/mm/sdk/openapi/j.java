// Stand-in for the WeChat SDK request "j" (another app, not rebuilt), the request that sends a
// message to WeChat: a the transaction id, b the message, c the scene (0 a chat, 1 the timeline).
package com.tencent.mm.sdk.openapi;

public class j extends BaseReq {
	public String a;
	public WXMediaMessage b;
	public int c;
}
