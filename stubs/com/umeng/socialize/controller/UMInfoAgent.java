// Stand-in for the Umeng share SDK UMInfoAgent (a share and sign-in service, not rebuilt): no
// platform is ever signed in through the stand-in.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMInfoAgent {
	public static boolean isOauthed(Context context, SHARE_MEDIA platform) {
		return false;
	}
}
