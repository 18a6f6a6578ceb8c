/*
 * Shows the score store list. onCreate shows a cancellable progress dialog and then starts
 * ScoreStoreSendTask on a worker thread with this activity, and ScoreStoreHandler also holds the
 * activity. The back button closes the screen.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevia.easytaxi.R;

public class ScoreStoreActivity extends Activity implements View.OnClickListener {
	
	private TextView titleText;
	private Button leftButton;
	ProgressDialog progressDialog;
	
	ListView storeList;
	
	
	
	
	/**
	 * Starts at 1, not 0.
	 */
	int pageIndex = 1;

	String tag = "store activity";
	
	
	private final int codeOne = 1;
	private final int codeZero = 0;
	
	private final int codeTwo = 2;
	private final int codeThree = 3;
	
	byte selectedType;
	int selectedScore;
	
	/**
	 * Built as a field, so it exists before onCreate starts the worker task.
	 */
	Handler handler = new ScoreStoreHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_score_store);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(getString(R.string.score_store));
		leftButton = (Button) findViewById(R.id.title_left_btn);
		leftButton.setOnClickListener(this);
		storeList = (ListView) findViewById(R.id.store_list);
		// Shown before the task starts, so it covers the whole fetch.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(getString(R.string.fetching_call_history));
		progressDialog.show();
		
		// Runs off the main thread so the list fetch does not block the UI.
		new Thread(new ScoreStoreSendTask(ScoreStoreActivity.this)).start();
	}

	@Override
	public void onClick(View v) {
			switch(v.getId()) {
				case R.id.title_left_btn:
					this.finish();
				break;
			}
	}
	
	@Override
	protected void onResume() {
		// Title and back button are made visible on every resume.
		titleText.setVisibility(View.VISIBLE);
		leftButton.setVisibility(View.VISIBLE);
		super.onResume();
	}
	
}
