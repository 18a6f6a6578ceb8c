/*
 * Menu screen whose three buttons each open a separate sharing screen: WeChat, Weibo, or SMS to
 * contacts. Only the close button has its own listener; the others go through this activity's
 * onClick.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.valrevia.easytaxi.R;

/**
 * Share the app: by WeChat, by Weibo or by SMS to contacts.
 */
public class SharingInfoActivity extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_sharing_info);
		findViewById(R.id.title_left_btn).setOnClickListener(new CloseClickListener2(this));
		findViewById(R.id.sharing_wechat).setOnClickListener(this);
		findViewById(R.id.sharing_weibo).setOnClickListener(this);
		findViewById(R.id.sharing_contacts).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each choice opens a new screen on top of this one, so going back returns here.
		switch (v.getId()) {
		case R.id.sharing_wechat:
			startActivity(new Intent(this, ShareWechatActivity.class));
			break;
		case R.id.sharing_weibo:
			startActivity(new Intent(this, ShareWeiboActivity.class));
			break;
		case R.id.sharing_contacts:
			startActivity(new Intent(this, ShareContactsActivity.class));
			break;
		}
	}
}
