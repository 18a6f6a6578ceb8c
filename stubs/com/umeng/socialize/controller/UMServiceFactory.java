// Stand-in for the Umeng share SDK UMServiceFactory (a share and sign-in service, not rebuilt): gives
// a service that keeps the share text and image. postShare tells the listener onStart, then
// onComplete with 200 (posted), and keeps what it posted in lastPosted for a test to read.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

public class UMServiceFactory {
	public static volatile SocializeEntity lastPosted;

	public static UMSocialService getUMSocialService(final String descriptor, RequestType type) {
		return new UMSocialService() {
			private String content;
			private UMImage image;

			@Override
			public void setShareContent(String content) {
				this.content = content;
			}

			@Override
			public void setShareImage(UMImage image) {
				this.image = image;
			}

			@Override
			public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
				// Both callbacks run on the caller's thread before postShare returns; the SDK
				// posts over the network and calls onComplete later, once the platform has
				// answered.
				listener.onStart();
				SocializeEntity entity = new SocializeEntity(descriptor, platform, content, image);
				lastPosted = entity;
				listener.onComplete(platform, 200, entity);
			}
		};
	}
}
