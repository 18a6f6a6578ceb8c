/*
 * Result screen shown after a charge. It keeps the "TRAN_SEQ" and "Chargemoney" extras in fields,
 * then immediately queries the last charge on a QueryChargeTask thread behind a progress dialog.
 * Results are reported through the ChargeHandler built over this activity. queryDone is reset
 * before each query. Both the complete button and the back button only finish the screen, through
 * their own listeners.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.message.BlockingDialogBuilder;

import java.util.List;

public class CompleteChargeActivity extends Activity {
	String tranSeq, chargeMoney;
	ProgressDialog progressDialog;
	List<String> pendingList;
	TextView seqNumView, phoneView, chargeNumView, chargeTimeView,
			chargeStateView;
	Button completeButton, leftButton;
	TextView titleView;
	boolean queryDone = false;
	Handler handler = new ChargeHandler(this);

	/**
	 * Requires the global AppConfig.phoneNumber, which the entrance screen loads from preferences.
	 * Without it, the user is told to restart and OK goes to DismissAndFinishListener.
	 */
	final void queryLastChargeInfo() {
		if (AppConfig.phoneNumber == null) {
			new BlockingDialogBuilder(this).setCancelable(true)
					.setTitle(getString(R.string.fail))
					.setMessage(getString(R.string.restart))
					.setIcon(getResources().getDrawable(R.drawable.fail))
					.setPositiveButton(getString(R.string.ok),new DismissAndFinishListener(this)).show();
		} else {
			progressDialog = new ProgressDialog(this);
			// queryDone is cleared before the dialog appears so a stale true from an earlier query
			// is not seen. Cancelling the dialog is routed to ChargeCancelListener2.
			queryDone = false;
			progressDialog.setOnCancelListener(new ChargeCancelListener2(this));
			progressDialog.setMessage(getString(R.string.query_last_time_charge_info));
			progressDialog.show();
			new Thread(new QueryChargeTask(this)).start();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_completecharge);

		seqNumView = (TextView) findViewById(R.id.seqnum);
		completeButton = (Button) findViewById(R.id.complete);
		phoneView = (TextView) findViewById(R.id.cellphonenum);
		chargeNumView = (TextView) findViewById(R.id.chargenum);
		chargeTimeView = (TextView) findViewById(R.id.chargetime);
		chargeStateView = (TextView) findViewById(R.id.chargestate);

		// The extras are read before the query starts, so the task can see tranSeq and chargeMoney
		// from its first step.
		tranSeq = getIntent().getStringExtra("TRAN_SEQ");
		chargeMoney = getIntent().getStringExtra("Chargemoney");

		queryLastChargeInfo();

		// titleView and leftButton are only assigned here, after the query has started. onResume
		// depends on them and runs after onCreate returns.
		titleView = (TextView) findViewById(R.id.title);

		completeButton.setOnClickListener(new FinishActivityClickListener(this));
		leftButton = (Button) findViewById(R.id.title_left_btn);
		leftButton.setOnClickListener(new FinishActivityClickListener2(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
		// Back finishes the activity and is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();

		return super.onKeyDown(keyCode, keyevent);
	}

	@Override
	protected void onResume() {
		titleView.setText(R.string.rechargeResult);
		leftButton.setVisibility(View.VISIBLE);
		super.onResume();
	}
}
