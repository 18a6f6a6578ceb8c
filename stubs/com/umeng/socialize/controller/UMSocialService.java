// Stand-in for the Umeng share SDK UMSocialService (a share and sign-in service, not rebuilt): keeps
// the share text and image and posts them.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

public interface UMSocialService {
	void setShareContent(String content);

	void setShareImage(UMImage image);

	void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);
}
