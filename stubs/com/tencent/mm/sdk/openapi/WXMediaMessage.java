// Stand-in for the WeChat SDK WXMediaMessage (another app, not rebuilt): a message to share, with
// its title, description and the web page it shows.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public final WXWebpageObject mediaObject;
	public String title;
	public String description;

	/**
	 * Takes only a web page here; the SDK's constructor takes any kind of media object.
	 */
	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
