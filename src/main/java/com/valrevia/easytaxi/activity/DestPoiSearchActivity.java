/*
 * Keyword place search for a destination in the fixed city 深圳, using the Baidu map SDK. Results
 * arrive asynchronously in PoiSearchListener, which fills the results field; taps on rows in the
 * list are handled by PoiItemClickListener. Like the other map screens, onCreate makes sure the
 * shared BMapManager exists and is started before binding MKSearch to it. The back button returns
 * RESULT_OK.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MapActivity;
import com.valrevia.easytaxi.R;

import java.util.List;
import java.util.Map;

public class DestPoiSearchActivity extends MapActivity implements
		OnClickListener {
	BMapApiDemoApp app;
	private MKSearch search;
	ProgressDialog progressDialog;
	MKSearchListener searchListener = new PoiSearchListener(this);
	List<Map<String, Object>> results;
	ListView listView;

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			EditText editSearchKey = (EditText) findViewById(R.id.key_word);
			String key = editSearchKey.getText().toString();
			// Exact empty-string test, so whitespace-only keys are still searched.
			if (key.equals("")) {
				Toast.makeText(this, R.string.key_empty, Toast.LENGTH_SHORT)
						.show();
			} else {
				progressDialog = new ProgressDialog(this);
				progressDialog.setCancelable(true);
				progressDialog.setMessage(getString(R.string.nowworking));
				progressDialog.show();

				// The city is fixed, so the keyword is only matched within it.
				search.poiSearchInCity("深圳", key);
			}
			break;
		case R.id.title_left_btn:
			// RESULT_OK is returned even when nothing was picked, so the caller cannot tell a
			// plain back press from success by the result code alone.
			setResult(Activity.RESULT_OK);
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_poi_search);

		app = (BMapApiDemoApp) this.getApplication();
		// The manager is shared through the application object and created once per process; start
		// runs on every creation.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init(app.apiKey, new BMapInitListener());
		}
		app.mapManager.start();

		TextView title = ((TextView) findViewById(R.id.title));
		title.setText(R.string.poi_search_title);
		Button mLeftButton = (Button) findViewById(R.id.title_left_btn);
		mLeftButton.setVisibility(View.VISIBLE);
		mLeftButton.setOnClickListener(this);

		Button button = ((Button) findViewById(R.id.btn_search));
		button.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(new PoiItemClickListener(this));

		search = new MKSearch();
		search.init(app.mapManager, searchListener);
	}
}
