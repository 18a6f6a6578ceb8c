/*
 * Sharing callback for ArrangeActivity, implementing the social SDK's SnsPostListener. onStart
 * shows a short toast. onComplete with status 200 calls HttpNetwork.queryPoints with 2, and any
 * other status is only logged.
 */
package com.valrevia.easytaxi.activity;

import android.util.Log;
import android.widget.Toast;

import com.valrevia.easytaxi.network.HttpNetwork;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

//社会化分享的监听器
class ShareArrangeListener implements SnsPostListener {

  final ArrangeActivity activity;

	ShareArrangeListener(ArrangeActivity activity) {
		this.activity = activity;
	}

  @Override
  public void onStart() {
    Toast.makeText(activity, "开始分享.", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
      // Only status 200 counts as a finished share; the result of queryPoints is not read here.
      if (eCode == 200) {
    	  Log.e("sssss", "ssssssssfsfsfsdfsdf");
          HttpNetwork.getInstance(activity).queryPoints((byte) 2);
      }
      else {
    	  Log.e("ttttttt", "tttttttg");
      }
  }
	
}
