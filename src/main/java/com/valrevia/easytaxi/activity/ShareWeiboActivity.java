/*
 * Shares text and the Weibo logo to Sina Weibo through the Umeng social service. onCreate fills
 * the share content and image on a controller, then wires the button to WeiboShareListener. The
 * button label switches to share_weibo_fixed when Sina is already authorized, checked in onCreate
 * and again in onResume. onActivityResult passes results on to ssoHandler when it is set.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.Button;

import com.valrevia.easytaxi.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMInfoAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.weibo.sdk.android.sso.SsoHandler;

/**
 * 新浪微博分享界面
 */
public class ShareWeiboActivity extends Activity {
	private SsoHandler ssoHandler;
	private Button shareButton;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded only when ssoHandler is non-null, after the superclass has seen the result.
		if (ssoHandler != null) {
			ssoHandler.a(requestCode, resultCode, data);
		}
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_weibo);
		final UMSocialService controller = UMServiceFactory.getUMSocialService("好打车", RequestType.SOCIAL);
		final SHARE_MEDIA mPlatform = SHARE_MEDIA.SINA;

			Resources resources = getResources();
			// The cast throws ClassCastException if logo_weibo is not a bitmap drawable.
			BitmapDrawable logoDrawable = (BitmapDrawable)resources.getDrawable(R.drawable.logo_weibo);
			Bitmap bm = logoDrawable.getBitmap();
			// Content and image are set before the listener is attached, so the first click
			// already has them.
			controller.setShareContent(getResources().getString(R.string.umeng_socialize_share_content));
			controller.setShareImage(new UMImage(ShareWeiboActivity.this, bm));
			shareButton = (Button) findViewById(R.id.share_weibo_btn);
			if(UMInfoAgent.isOauthed(ShareWeiboActivity.this, mPlatform)){
				shareButton.setText(R.string.share_weibo_fixed);
			}
			findViewById(R.id.share_weibo_btn).setOnClickListener(new WeiboShareListener(ShareWeiboActivity.this,this));
		
	}



	@Override
	protected void onResume() {
		SHARE_MEDIA mPlatform = SHARE_MEDIA.SINA;
		// Checked again on each resume so an authorization made while away updates the label;
		// nothing here sets it back.
		if(UMInfoAgent.isOauthed(ShareWeiboActivity.this, mPlatform)){
			shareButton.setText(R.string.share_weibo_fixed);
		}
		super.onResume();
	}
	
}
