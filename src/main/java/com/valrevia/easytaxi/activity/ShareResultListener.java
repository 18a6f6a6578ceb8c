/*
 * Listener for the social-sharing library's post events. It shows a toast when sharing starts.
 * When sharing completes with code 200, it calls queryPoints with code 2 on the network singleton.
 * Any other code is only logged.
 */
package com.valrevia.easytaxi.activity;

import android.util.Log;
import android.widget.Toast;

import com.valrevia.easytaxi.network.HttpNetwork;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {
	final CallHistoryActivity outer;
	ShareResultListener(CallHistoryActivity activity) {
		this.outer = activity;
	}
	@Override
	public void onStart() {
		Toast.makeText(outer, "开始分享.", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode,
			SocializeEntity entity) {
		if (eCode == 200) {
			Log.e("sssss", "ssssssssfsfsfsdfsdf");
			 // Nothing is done here with the outcome of this call.
			 HttpNetwork.getInstance(outer).queryPoints((byte) 2);
		} else {
			Log.e("ttttttt", "tttttttg");
		}

	}

}
