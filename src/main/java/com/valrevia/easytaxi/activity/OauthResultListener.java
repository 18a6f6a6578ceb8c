/*
 * Reports the result of a social-platform authorization with a toast. A non-empty token shows a
 * short success message, while a null or empty token shows a longer toast asking the user to
 * retry. onAuthenticated is empty, so only the completion callback has an effect.
 */
package com.valrevia.easytaxi.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.DirectShareListener;

class OauthResultListener implements DirectShareListener {

   final WeiboShareListener parent;
   private final Context context;

   OauthResultListener(WeiboShareListener parent, Context context) {
      this.parent = parent;
      this.context = context;
   }

   @Override
   public void onAuthenticated(SHARE_MEDIA media) {

   }

   @Override
   public void onOauthComplete(
         String token,
         SHARE_MEDIA media) {
      if (!TextUtils.isEmpty(token)) {
         Toast.makeText(context, "授权成功", Toast.LENGTH_SHORT).show();
      } else {
         Toast.makeText(context, "授权失败,请重试！", Toast.LENGTH_LONG).show();
      }
   }
}
