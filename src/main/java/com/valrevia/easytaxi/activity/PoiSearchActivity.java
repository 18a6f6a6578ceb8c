/*
 * Searches for places near AppConfig.currentLocation with the Baidu map SDK. onCreate makes sure
 * the application's shared BMapManager exists and is started, binds an MKSearch to searchListener,
 * and at once reverse-geocodes the current location behind a progress dialog. The search button
 * starts a nearby keyword search behind a new dialog in the same way. PoiSearchListener2 handles
 * the replies and PoiItemClickListener2 handles taps on resultList.
 */
package com.valrevia.easytaxi.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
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
import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

import java.util.List;
import java.util.Map;

/**
 * Searches points of interest around AppConfig.currentLocation with MKSearch. All results arrive
 * through searchListener.
 */
public class PoiSearchActivity extends MapActivity implements View.OnClickListener {

	MKSearch search;
	ProgressDialog progressDialog;
	ListView resultList;

	BMapApiDemoApp app;

	List<Map<String, Object>> poiResults;

	/**
	 * Created together with the activity, before onCreate binds it to search through search.init.
	 */
	MKSearchListener searchListener = new PoiSearchListener2(this);

	String streetName;

	@Override
	protected boolean isRouteDisplayed() {

		// No route is drawn on this screen, so MapActivity is told that none is shown.
		return false;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_search:
			EditText editText = (EditText) findViewById(R.id.key_word);

			// Only a fully empty keyword is refused; a keyword of spaces alone is passed to the
			// search.
			if (editText.getText().toString().equals("")) {
				Toast.makeText(this, R.string.key_empty, Toast.LENGTH_SHORT)
						.show();

			} else {
				progressDialog = new ProgressDialog(this);
				progressDialog.setCancelable(true);
				progressDialog.setMessage(this.getString(R.string.nowworking));
				progressDialog.show();

				// Searches within a radius of 2000 around AppConfig.currentLocation.
				search.poiSearchNearBy(editText.getText().toString(),
						AppConfig.currentLocation, 2000);

			}

			break;

		case R.id.title_left_btn:

			// The back button returns RESULT_OK with no data.
			setResult(RESULT_OK);
			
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

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.activity_poi_search);

		app = (BMapApiDemoApp) this.getApplication();

		// The manager lives on the application object and is created and initialised only when
		// absent; later screens reuse it and only call start.
		if (app.mapManager == null) {

			app.mapManager = new BMapManager(getApplication());

			app.mapManager.init(app.apiKey, new BMapInitListener());

		}
		app.mapManager.start();

		TextView titleView = (TextView) findViewById(R.id.title);

		titleView.setText(R.string.poi_search_title);

		Button titleLeftButton = (Button) findViewById(R.id.title_left_btn);

		titleLeftButton.setVisibility(View.VISIBLE);

		titleLeftButton.setOnClickListener(this);

		Button searchButton = (Button) findViewById(R.id.btn_search);

		searchButton.setOnClickListener(this);

		resultList = (ListView) findViewById(R.id.list_view);

		resultList.setOnItemClickListener(new PoiItemClickListener2(this));

		Intent intent = getIntent();

		// Null when the launching intent carries no STREET_NAME extra.
		streetName = intent.getStringExtra("STREET_NAME");

		search = new MKSearch();
		search.init(app.mapManager, searchListener);

		// This dialog covers the reverse-geocode request started below, before the user has
		// searched anything.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(this.getString(R.string.nowworking));
		progressDialog.show();

		search.reverseGeocode(AppConfig.currentLocation);

	}

}
