// Stand-in for the WeChat SDK BaseReq (another app, not rebuilt): a request the app sends to
// WeChat, or WeChat to the app.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
}
