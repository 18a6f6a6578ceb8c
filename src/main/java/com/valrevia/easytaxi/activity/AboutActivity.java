/*
 * Shows the installed version name of this app under a title bar whose left button closes the
 * screen.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valrevia.easytaxi.R;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_about);
		findViewById(R.id.title_left_btn).setOnClickListener(this);
		TextView versionText = (TextView) findViewById(R.id.about_version);
		try {
			// Looks up this app's own package with no flags. If the lookup throws, a fixed text is
			// shown in place of the version.
			versionText.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			versionText.setText("Unknow version!");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		}
	}
}
