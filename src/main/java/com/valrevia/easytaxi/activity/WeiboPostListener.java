/*
 * Post callback for the Weibo share. onStart shows a toast that sharing has begun, and onComplete
 * only logs, with one tag for status code 200 and another for any other code, so the user sees no
 * result toast.
 */
package com.valrevia.easytaxi.activity;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class WeiboPostListener implements SnsPostListener {

   final WeiboShareListener parent;

   WeiboPostListener(WeiboShareListener parent) {
      this.parent = parent;
   }

   @Override
   public void onComplete(SHARE_MEDIA platform, int eCode,
         SocializeEntity socializeEntity) {
      if (eCode == 200) {
         com.sina.weibo.sdk.a.LogUtil.e("sssss", "sssssss");
      } else {
         com.sina.weibo.sdk.a.LogUtil.e("ttttttt", "tttttttg");
      }
   }

   @Override
   public void onStart() {
      Toast.makeText(parent.activity, "开始分享.", Toast.LENGTH_SHORT).show();
   }
}
