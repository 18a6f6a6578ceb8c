/*
 * Shows the phone number and amount passed in the "TEL" and "MONEY" extras, then loads a bank list
 * on a background thread as soon as the screen is created. The next button later starts a charge
 * on another thread. Both background calls go through guards that refuse to run without a phone
 * number and ask the user to restart instead. Each call replaces the shared progressDialog field
 * with a new cancelable dialog. The handler built over this activity is there for the worker
 * runnables to report back through.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.message.BlockingDialogBuilder;

import java.util.List;

public class ChoosebanksActivity extends Activity {
	private String tag = "ChoosebanksActivity";
	Button nextButton, leftButton;
	TextView telephoneView, moneyView, titleView;
	String password, money, telephone;
	RadioGroup radioGroup = null;
	List bankList;
	ProgressDialog progressDialog;
	Handler handler = new BankListHandler(this);

	/**
	 * The pw argument is only handed on to the loader runnable. When telephone is null nothing is
	 * loaded, and the dialog's OK button goes to ChoosebanksExitDialogListener.
	 */
	final void loadBankList(String pw) {
		if (telephone == null) {
			new BlockingDialogBuilder(this)
			  .setCancelable(true)
			  .setTitle(getString(R.string.fail))
			  .setMessage(getString(R.string.restart))
			  .setIcon(getResources().getDrawable(R.drawable.fail))
			  .setPositiveButton(getString(R.string.ok), new ChoosebanksExitDialogListener(this))
			  .show();
		} else {
			// The field is overwritten on each call, so an older dialog is no longer reachable
			// through progressDialog once a new one is shown.
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(true);
			progressDialog.setMessage(getString(R.string.getting_bank_list));
			progressDialog.show();
			new Thread(new BankListLoadRunnable(this, pw)).start();
		}
	}

	/**
	 * Same guard as loadBankList, but OK goes to ChoosebanksFinishListener. bankCode and amount
	 * are passed unchecked to ChargeRequestRunnable.
	 */
	final void startCharge(String bankCode, int amount) {
		if (telephone == null) {
			new BlockingDialogBuilder(this)
			  .setCancelable(true)
			  .setTitle(getString(R.string.fail))
			  .setMessage(getString(R.string.restart))
			  .setIcon(getResources().getDrawable(R.drawable.fail))
			  .setPositiveButton(getString(R.string.ok), new ChoosebanksFinishListener(this))
			  .show();
		} else {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(true);
			progressDialog.setMessage(getString(R.string.charging));
			progressDialog.show();
			new Thread(new ChargeRequestRunnable(this, bankCode, amount)).start();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_choosebanks);
		// Extras must be read before loadBankList at the end of this method, because that method
		// tests telephone to decide between loading and the restart dialog.
		password = getIntent().getStringExtra("PW");
		money = getIntent().getStringExtra("MONEY");
		telephone = getIntent().getStringExtra("TEL");
		telephoneView = (TextView) findViewById(R.id.cbtelephonnum);
		moneyView = (TextView) findViewById(R.id.cbmoney);
		telephoneView.setText(getString(R.string.chargedetail) + telephone);
		// The amount is shown exactly as the text received, followed by the yuan sign; nothing
		// here parses or checks it.
		moneyView.setText(getString(R.string.chargemoney2) + money + "元");
		titleView = (TextView) findViewById(R.id.title);
		nextButton = (Button) findViewById(R.id.btnNext);
		nextButton.setOnClickListener(new ChargeClickListener(this));
		leftButton = (Button) findViewById(R.id.title_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new ChoosebanksBackListener(this));
		loadBankList(password);
	}

	@Override
	protected void onResume(){
		// Title and back button are set again on every return to the foreground, not only on
		// creation.
		titleView.setText(R.string.plzChooseBank);
		leftButton.setVisibility(View.VISIBLE);
		super.onResume();
	}
}
