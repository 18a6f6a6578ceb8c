/*
 * Tops up a card tied to a phone number. The user picks an amount from the amount field's touch
 * choices and chooses a pay method; SubmitClickListener handles the submit. startBackgroundTask
 * runs RechargeRunnable to create the charge order, and pay passes AppConfig.chargeOrderId to the
 * Alipay PaymentApp. Payment results arrive on alipayHandler, and receiver is the broadcast
 * receiver that onDestroy unregisters.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alipay.android.app.PaymentApp;
import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.alipay.AlipayDialogHelper;

import java.util.List;

/**
 * Recharges a transit card bound to a phone number, through the Alipay app or a bank card.
 */
public class RechargeActivity extends Activity implements RadioGroup.OnCheckedChangeListener {

	EditText phoneField;

	EditText amountField;

	/**
	 * Bank card password, only for the bank path.
	 */
	EditText passwordField;

	RadioGroup methodGroup;

	View passwordZone;

	String amount;

	String password;

	/**
	 * Starts at -1, outside the indices 0 to 3 of the four preset amounts.
	 */
	int selectedAmountIndex = -1;

	List records;

	ProgressDialog progressDialog;

	Handler handler = new RechargeResultHandler(this);

	Handler alipayHandler = new AlipayResultHandler(this);

	BroadcastReceiver receiver = new AlipayInstallReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_recharge);
		findViewById(R.id.title_left_btn).setOnClickListener(new CloseClickListener(this));
		phoneField = (EditText) findViewById(R.id.recharge_phone);
		phoneField.setText(AppConfig.phoneNumber);
		amountField = (EditText) findViewById(R.id.recharge_amount);
		// Touching the amount field hands the four preset amounts to MoneyChoiceTouchListener.
		amountField.setOnTouchListener(new MoneyChoiceTouchListener(this, new String[] { "50", "100", "150", "200" }));
		passwordField = (EditText) findViewById(R.id.recharge_password);
		passwordZone = findViewById(R.id.recharge_password_zone);
		methodGroup = (RadioGroup) findViewById(R.id.recharge_way);
		methodGroup.setOnCheckedChangeListener(this);
		findViewById(R.id.recharge_submit).setOnClickListener(new SubmitClickListener(this));
		findViewById(R.id.recharge_records).setOnClickListener(new RechargeDetailClickListener(this));
	}

	/**
	 * The bank path's fields, the form's default, for the account's own phone; then the changes
	 * that PayWayCheckListener makes for the chosen way.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// These defaults run first so that PayWayCheckListener's changes win; reversing the order
		// would undo those changes.
		phoneField.setText(AppConfig.phoneNumber);
		phoneField.setEnabled(false);
		passwordZone.setVisibility(View.VISIBLE);
		new PayWayCheckListener(this).onCheckedChanged(group, checkedId);
	}

	void dismissProgress() {
		// Does nothing when no progress dialog has been created yet.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Creates the charge order; message 0 then starts the payment.
	 */
	void startBackgroundTask() {
		new Thread(new RechargeRunnable(this)).start();
	}

	/**
	 * Hands the charge order to the Alipay app; its result string comes back to alipayHandler as
	 * message 1.
	 */
	void pay() {
		// AppConfig.chargeOrderId must already be set by the charge-order step before this runs.
		new PaymentApp().pay(AppConfig.chargeOrderId, alipayHandler, 1, this);
		// The dialog appears after the pay call returns and can be cancelled by the user;
		// dismissProgress closes it.
		progressDialog = AlipayDialogHelper.showProgress(this, null, "正在支付", false, true);
	}

	@Override
	protected void onDestroy() {
		// The receiver is registered only while waiting for the Alipay app to be installed.
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered, so that case is caught and ignored.
			unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
		}
		super.onDestroy();
	}
}
