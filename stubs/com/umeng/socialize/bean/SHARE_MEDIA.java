// Stand-in for the Umeng share SDK SHARE_MEDIA (a share and sign-in service, not rebuilt): the
// platforms a share can go to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	/**
	 * Only SINA here; the SDK's enum names many more platforms.
	 */
	SINA
}
