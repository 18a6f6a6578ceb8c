/*
 * Shows the user's points total. onCreate wires the two buttons and starts ScoreDisplayLoadTask on
 * a new thread, whose outcome returns through handler on the main thread. The detail button opens
 * ScoreDetailActivity.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrevia.easytaxi.R;

/**
 * Shows the user's points total, with a way on to the points detail.
 */
public class ScoreDisplayActivity extends Activity implements View.OnClickListener {

	Handler handler = new ScoreDisplayHandler(this);

	ProgressDialog progressDialog;

	/**
	 * Must not be null: the handler only fills it in when it is set.
	 */
	String scoreText = "";

	ProgressBar progressBar;

	TextView totalScoreView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_score_display);
		findViewById(R.id.title_left_btn).setOnClickListener(this);
		findViewById(R.id.score_detail_btn).setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.score_progress);
		totalScoreView = (TextView) findViewById(R.id.score_total);
		// Started last, once every view field is set.
		new Thread(new ScoreDisplayLoadTask(this)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.score_detail_btn:
			startActivity(new Intent(this, ScoreDetailActivity.class));
			break;
		}
	}
}
