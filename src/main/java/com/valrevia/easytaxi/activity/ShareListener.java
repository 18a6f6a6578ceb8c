/*
 * Sharing callback for EasyTaxiActivity. onStart shows a short toast, and onComplete calls
 * HttpNetwork.queryPoints with 2 only when the status code is 200.
 */
package com.valrevia.easytaxi.activity;

import android.widget.Toast;

import com.valrevia.easytaxi.network.HttpNetwork;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

//社会化分享的监听器
class ShareListener implements SnsPostListener {

  final EasyTaxiActivity activity;

	ShareListener(EasyTaxiActivity activity) {
		this.activity = activity;
	}

  @Override
  public void onStart() {
    Toast.makeText(activity, "开始分享.", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
      // Any other code is ignored, with no toast or log, and the queryPoints result is discarded.
      if (eCode == 200) {
          HttpNetwork.getInstance(activity).queryPoints((byte) 2);
      }
  }
	
}
