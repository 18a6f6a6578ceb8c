/*
 * Logs a user in by phone number and SMS code. Both buttons check the number with InputValidator,
 * show a cancelable progress dialog and start a background task: ValidateCodeTask for the code,
 * RegisterTask for the login. Each task gets this activity and can report through handler.
 * AgreementCheckListener watches the agreement checkbox, and countdownThread works with the
 * countingDown flag.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.valrevia.easytaxi.InputValidator;
import com.valrevia.easytaxi.R;

/**
 * Logs in (or registers) by phone number and SMS code. Returns RESULT_OK once logged in.
 */
public class RegisterActivity extends Activity implements View.OnClickListener {

	Handler handler = new RegisterHandler(this);

	ProgressDialog progressDialog;

	EditText phoneField;

	EditText codeField;

	EditText recommendField;

	Button getCodeButton;

	Button registerButton;

	Thread countdownThread;

	/**
	 * True while the countdown runs.
	 */
	boolean countingDown = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_register);
		findViewById(R.id.title_left_btn).setOnClickListener(this);
		phoneField = (EditText) findViewById(R.id.register_phone);
		codeField = (EditText) findViewById(R.id.register_code);
		recommendField = (EditText) findViewById(R.id.register_recommend);
		getCodeButton = (Button) findViewById(R.id.register_get_code);
		getCodeButton.setOnClickListener(this);
		registerButton = (Button) findViewById(R.id.register_btn);
		registerButton.setOnClickListener(this);
		((CheckBox) findViewById(R.id.register_agree)).setOnCheckedChangeListener(new AgreementCheckListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.register_get_code:
			// A bad number stops here with a toast; no dialog or thread is started.
			if (!InputValidator.isPhoneNumber(phoneField.getText().toString())) {
				Toast.makeText(this, R.string.invalid_tel, Toast.LENGTH_LONG).show();
				break;
			}
			// Indeterminate and cancelable. Cancelling only closes the dialog; the task thread
			// keeps running.
			progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait), true, true);
			new Thread(new ValidateCodeTask(this)).start();
			break;
		case R.id.register_btn:
			if (!InputValidator.isPhoneNumber(phoneField.getText().toString())) {
				Toast.makeText(this, R.string.invalid_tel, Toast.LENGTH_LONG).show();
				break;
			}
			// The same progressDialog field is reused, so only the latest dialog can be reached
			// from the activity.
			progressDialog = ProgressDialog.show(this, null, getString(R.string.logining_in), true, true);
			new Thread(new RegisterTask(this)).start();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Ends the countdown thread.
		countingDown = false;
		super.onDestroy();
	}
}
