/*
 * Shows the recharge history for AppConfig.phoneNumber. onCreate wires the close and refresh
 * buttons, finds listView, then calls loadRecords. loadRecords either reports that no user is
 * logged in, or shows a progress dialog and starts RechargeLoadTask, which gets this activity and
 * can post to handler.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ListView;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.message.BlockingDialogBuilder;

import java.util.List;

/**
 * Lists the recharges of the logged-in phone number.
 */
public class RechargeDetailActivity extends Activity {
	List<String> records;
	ProgressDialog progressDialog;
	ListView listView;
	Handler handler = new RecordsHandler(this);

	/**
	 * With no stored phone number no query is made; the dialog's OK closes the screen.
	 */
	void loadRecords() {
		if (AppConfig.phoneNumber == null) {
			new BlockingDialogBuilder(this).setTitle(getString(R.string.fail))
					.setMessage(getString(R.string.user_unlogin))
					.setPositiveButton(getString(R.string.ok), new RechargeDismissFinishListener(this)).show();
		} else {
			// Each call makes a new dialog and overwrites this field.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.query_last_time_charge_info));
			progressDialog.show();
			new Thread(new RechargeLoadTask(this)).start();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_recharge_detail);
		findViewById(R.id.title_left_btn).setOnClickListener(new RechargeCloseClickListener(this));
		findViewById(R.id.recharge_refresh).setOnClickListener(new RechargeRefreshClickListener(this));
		listView = (ListView) findViewById(R.id.recharge_list);
		// Called last, once listView is set.
		loadRecords();
	}
}
