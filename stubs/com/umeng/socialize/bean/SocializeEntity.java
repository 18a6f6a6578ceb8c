// Stand-in for the Umeng share SDK SocializeEntity (a share and sign-in service, not rebuilt): what
// one share posted, handed to the SnsPostListener and kept as UMServiceFactory.lastPosted.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMImage;

public class SocializeEntity {
	public final String descriptor;
	public final SHARE_MEDIA platform;
	public final String shareContent;
	public final UMImage shareImage;

	public SocializeEntity(String descriptor, SHARE_MEDIA platform, String shareContent, UMImage shareImage) {
		this.descriptor = descriptor;
		this.platform = platform;
		this.shareContent = shareContent;
		this.shareImage = shareImage;
	}
}
