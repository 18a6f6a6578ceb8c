/*
 * Edits the user's name, email and gender. onCreate shows a cancelable progress dialog and starts
 * LoadUserInfoRunnable on a new thread. The save button checks the form and, if it passes, starts
 * SubmitUserInfoRunnable behind a new dialog. Both runnables get this activity, and handler, a
 * ModifyUserInfoHandler over it, is a field, so it exists before either thread starts.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valrevia.easytaxi.InputValidator;
import com.valrevia.easytaxi.R;

public class ModifyUserInfoActivity extends Activity implements View.OnClickListener {

	EditText nameEdit;
	EditText emailEdit;

	RadioGroup genderGroup;
	RadioButton maleButton;
	RadioButton femaleButton;

	TextView billTotalView;
	TextView arrangeTotalView;
	TextView levelView;

	Button backButton;
	Button saveButton;

	ProgressDialog progressDialog;

	private final int statusIdle = 0;
	private final int statusBusy = 1;
	final int statusDone = 2;
	final int statusFailed = 3;

	byte genderFlag = 1;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.title_left_btn:

			finish();

			break;

		case R.id.modify_save:

			// Refuses the form only when both fields are empty; one empty field is accepted, e.g.
			// a blank name with a valid email goes on to submit.
			if (nameEdit.getText().toString().equals("")
					&& emailEdit.getText().toString().equals("")) {

				Toast.makeText(ModifyUserInfoActivity.this,
						R.string.input_not_null, Toast.LENGTH_LONG).show();

			} else if (nameEdit.getText().length() >= 16) {

				// Names of 16 or more characters are refused, so 15 is the longest name accepted.
				Toast.makeText(ModifyUserInfoActivity.this,
						R.string.invalid_name, Toast.LENGTH_LONG).show();

			} else if (emailEdit.getText().length() != 0
					&& InputValidator.isValidEmail(emailEdit.getText().toString()) == false) {

				// An empty email skips the format check, so only an address that was typed must
				// pass InputValidator.isValidEmail.
				Toast.makeText(ModifyUserInfoActivity.this,
						R.string.invalid_email, Toast.LENGTH_LONG).show();

			} else {

				// Each submit puts a new dialog in the field, replacing the one from loading or
				// from an earlier submit.
				progressDialog = new ProgressDialog(ModifyUserInfoActivity.this);
				progressDialog.setCancelable(true);
				progressDialog.setMessage(ModifyUserInfoActivity.this
						.getString(R.string.get_userInfo));
				progressDialog.show();
				new Thread(new SubmitUserInfoRunnable(this)).start();

			}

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

		setContentView(R.layout.activity_userinfo);

		nameEdit = (EditText) findViewById(R.id.modify_user_name);

		emailEdit = (EditText) findViewById(R.id.modify_user_email);

		genderGroup = (RadioGroup) findViewById(R.id.modify_rg);

		maleButton = (RadioButton) findViewById(R.id.modify_male);

		femaleButton = (RadioButton) findViewById(R.id.modify_female);

		billTotalView = (TextView) findViewById(R.id.history_bill_total);

		arrangeTotalView = (TextView) findViewById(R.id.history_arrange_total);

		levelView = (TextView) findViewById(R.id.user_level);

		progressDialog = new ProgressDialog(this);

		progressDialog.setCancelable(true);

		progressDialog.setMessage(this.getString(R.string.get_userInfo));

		progressDialog.show();

		new Thread(new LoadUserInfoRunnable(this)).start();

		backButton = (Button) findViewById(R.id.title_left_btn);

		backButton.setOnClickListener(this);

		backButton.setVisibility(View.VISIBLE);

		saveButton = (Button) findViewById(R.id.modify_save);

		saveButton.setOnClickListener(this);

		// Keeps the keyboard hidden when the screen opens, even though the form starts on editable
		// fields.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	/**
	 * Set by a field initializer, so it exists before onCreate starts LoadUserInfoRunnable.
	 */
	Handler handler = new ModifyUserInfoHandler(this);

}
