/*
 * On click, prepares a social share to Sina Weibo. It fetches the social service, sets the share
 * text from a string resource and the logo_weibo bitmap as the image. It then posts through
 * postShare, with WeiboPostListener reporting start and completion.
 */
package com.valrevia.easytaxi.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.valrevia.easytaxi.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

class WeiboShareListener implements View.OnClickListener {

   final ShareWeiboActivity activity;
   private final Context context;

   WeiboShareListener(ShareWeiboActivity activity, Context context) {
      this.activity = activity;
      this.context = context;
   }

   @Override
   public void onClick(View v) {

      // The cast requires logo_weibo to be a bitmap resource; an XML or other drawable type would
      // throw ClassCastException here.
      Bitmap bitmap = ((BitmapDrawable) context.getResources()
            .getDrawable(R.drawable.logo_weibo)).getBitmap();
      final UMSocialService controller = UMServiceFactory.getUMSocialService(
            "好打车", RequestType.SOCIAL);
      controller.setShareContent(activity.getResources().getString(
            R.string.umeng_socialize_share_content));
      controller.setShareImage(new UMImage(context, bitmap));

      @SuppressWarnings("unused")
      final OauthResultListener resultListener = new OauthResultListener(this,
            context);

      controller.postShare(activity, SHARE_MEDIA.SINA,
            new WeiboPostListener(this));
   }
}
