/*
 * Runs a keyword place search in the fixed city 深圳 with the Baidu map SDK. Results are delivered
 * asynchronously to AddressSearchListener, which is built over this activity. onCreate first makes
 * sure the application-wide BMapManager exists and is started, then binds an MKSearch to it with
 * that listener. The back button returns RESULT_CANCELED.
 */
package com.valrevia.easytaxi.activity;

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

public class CommonAddrListActivity extends MapActivity implements OnClickListener {
	BMapApiDemoApp app;
	MKSearch search;
	ProgressDialog progressDialog;
	/**
	 * Built at field initialisation, before onCreate runs, so it already exists when search.init
	 * receives it.
	 */
	MKSearchListener searchListener = new AddressSearchListener(this);
	String streetName;
	List results;
	ListView listView;

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comm_btn_search:
			EditText commEditText = (EditText) findViewById(R.id.comm_key_word);
			// The check is an exact match on the empty string, so input made only of spaces is not
			// rejected and is sent as a search.
			if (commEditText.getText().toString().equals("")) {
				Toast.makeText(this, R.string.key_empty, Toast.LENGTH_SHORT).show();
			} else {
				// A new cancelable dialog is created for each search and stored in the field where
				// the search listener can reach it.
				progressDialog = new ProgressDialog(this);
				progressDialog.setCancelable(true);
				progressDialog.setMessage(getString(R.string.nowworking));
				progressDialog.show();
				search.poiSearchInCity("深圳", commEditText.getText().toString());
			}
			break;
		case R.id.title_left_btn:
			setResult(RESULT_CANCELED);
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
		setContentView(R.layout.activity_commaddr_list);
		
		app = (BMapApiDemoApp) this.getApplication();
		// The manager is created and initialised once per application process and reused by later
		// screens. start is still called on every creation.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init(app.apiKey, new BMapInitListener());
		}
	    app.mapManager.start();

		TextView title = ((TextView) findViewById(R.id.title));
		title.setText(R.string.comm_addr_list_title);
		Button mLeftButton = (Button) findViewById(R.id.title_left_btn);
		mLeftButton.setVisibility(View.VISIBLE);
		mLeftButton.setOnClickListener(this);

		findViewById(R.id.comm_btn_search).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.comm_list_view);
		listView.setOnItemClickListener(new CommonAddrItemClickListener(this));
		streetName = getIntent().getStringExtra("STREET_NAME");

		// The search has to be initialised with the manager after the manager is started above;
		// with a null manager this would have nothing to bind to.
		search = new MKSearch();
		search.init(app.mapManager, searchListener);

		// 周边
		String[] array = new String[] {
				"小区",
				"地铁",
				"酒店",
				"餐饮",
				"电影院",
				"景点",
				"超市",
				"购物中心",
				"医院",
				"银行"
				};
	}

}
