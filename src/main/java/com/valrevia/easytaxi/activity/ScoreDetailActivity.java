/*
 * Loads the user's points history page by page. onCreate shows a cancelable progress dialog and
 * starts ScoreLoadTask, whose results return through handler. A click on footerView goes to
 * ScoreRefreshClickListener.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevia.easytaxi.R;

/**
 * Lists the points history ten entries a page; the list footer loads the next page.
 */
public class ScoreDetailActivity extends Activity {

	/**
	 * Page last loaded, starting at 0.
	 */
	static int currentPage = 0;

	Handler handler = new ScoreDetailHandler(this);

	ProgressDialog progressDialog;

	TextView titleView;

	ListView detailList;

	View footerView;

	TextView loadMoreView;

	ScoreDetailAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_score_detail);
		titleView = (TextView) findViewById(R.id.title);
		findViewById(R.id.title_left_btn).setOnClickListener(new ScoreDetailCloseListener(this));
		detailList = (ListView) findViewById(R.id.score_detail_list);
		// Inflated with no parent view.
		footerView = getLayoutInflater().inflate(R.layout.score_detail_footer, null);
		loadMoreView = (TextView) findViewById(R.id.score_detail_more);
		footerView.setOnClickListener(new ScoreRefreshClickListener(this));
		// Shown before the thread starts, so the dialog already exists when any result arrives.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(getString(R.string.please_wait));
		progressDialog.show();
		new Thread(new ScoreLoadTask(this)).start();
	}
}
