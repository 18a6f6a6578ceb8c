// Stand-in for the Umeng share SDK SocializeListeners (a share and sign-in service, not rebuilt):
// the listeners the app gives the share service.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {
	public static interface SnsPostListener {
		void onStart();

		// eCode 200 means posted
		void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
	}

	public static interface DirectShareListener {
		void onAuthenticated(SHARE_MEDIA platform);

		void onOauthComplete(String token, SHARE_MEDIA platform);
	}
}
