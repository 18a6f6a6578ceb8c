/*
 * Lets the user choose a reason for cancelling an order and confirm the choice. onCreate
 * pre-checks the first reason, hides the complaint text and attaches a radio listener. The submit
 * button maps the checked radio to a reason code from 4 to 8. The "other" reason requires typed
 * text, and any code is confirmed in a dialog before it is passed to CancelOrderConfirmListener.
 * The back and cancel buttons both just finish the activity.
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
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valrevia.easytaxi.R;

public class CancelOrderActivity extends Activity implements
		View.OnClickListener {

	ProgressDialog progressDialog;

	Button leftButton;

	private RadioGroup reasonGroup;

	EditText reasonInput;

	TextView reasonLabel, complainInfoText;

	View supplyLayout;

	Handler handler;

	public CancelOrderActivity() {
		// The handler receives this activity when the activity is constructed, before onCreate.
		handler = new CancelOrderHandler(this);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_btn:
			finish();
			break;

		case R.id.reason_submit_button:
			// A byte is enough for the five codes, and the value is passed unchanged to the
			// confirm listener.
			byte reason;
			// Reason codes run from 4 to 8, in the order of the options. The default covers no
			// selection (-1), though onCreate pre-checks radio_no_driver.
			switch (reasonGroup.getCheckedRadioButtonId()) {
			case R.id.radio_no_driver:
				reason = 4;
				break;
			case R.id.radio_wait_long:
				reason = 5;
				break;
			case R.id.radio_take_other:
				reason = 6;
				break;
			case R.id.radio_other:
				reason = 7;
				break;
			case R.id.radio_complain:
				reason = 8;
				break;
			default:
				reason = 4;
				break;
			}
			// Only reason 7 requires text. For example, radio_other with an empty field shows a
			// toast and no dialog, while the other reasons submit even with the field empty.
			if (reason == 7 && reasonInput.getText().toString().equals("")) {
				Toast.makeText(this, R.string.reason_cannot_empty, Toast.LENGTH_LONG).show();
			} else {
				(new android.app.AlertDialog.Builder(this))
						.setTitle(R.string.warning)
						.setMessage(R.string.sure_cancel)
						.setPositiveButton(R.string.ok,
								new CancelOrderConfirmListener(this, reason))
						.setNegativeButton(R.string.cancel,
								new CancelOrderDismissListener(this)).show();
			}
			break;

		case R.id.reason_cancel_button:
			finish();
			break;
		}
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Keeps the keyboard hidden when the screen opens, even though the reason field is
		// present.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_order_kill);
		TextView titleText = (TextView) findViewById(R.id.title);
		titleText.setText(R.string.order_kill);
		findViewById(R.id.reason_cancel_button).setOnClickListener(this);
		findViewById(R.id.reason_submit_button).setOnClickListener(this);
		reasonInput = (EditText) findViewById(R.id.txt_reason);
		reasonLabel = (TextView) findViewById(R.id.yy_reason);
		complainInfoText = (TextView) findViewById(R.id.complain_info_txt);
		// The complaint text starts hidden but already holds its text.
		complainInfoText.setVisibility(View.GONE);
		complainInfoText.setText(R.string.complain_info);
		supplyLayout = findViewById(R.id.supply_layout);
		leftButton = (Button) findViewById(R.id.title_left_btn);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		reasonGroup = (RadioGroup) findViewById(R.id.radioGroup);
		// The default is checked before the listener is set, so the listener does not fire for
		// this initial selection.
		reasonGroup.check(R.id.radio_no_driver);
		reasonGroup.setOnCheckedChangeListener(new CancelOrderRadioListener(
				this));
	}
}
