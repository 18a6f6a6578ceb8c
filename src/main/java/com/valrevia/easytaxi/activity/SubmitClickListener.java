/*
 * Validates the recharge form and sends the user down one of three paths. A user who is not logged
 * in goes to registration. The Alipay method gets a confirmation dialog whose confirm button
 * starts the binding query. Any other method needs a password and hands phone, amount and password
 * to the bank chooser, finishing this screen. Each failed check shows its message and returns,
 * leaving the form as it is.
 */
package com.valrevia.easytaxi.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.InputValidator;
import com.valrevia.easytaxi.R;

class SubmitClickListener implements
		android.view.View.OnClickListener {

	final RechargeActivity activity;

	SubmitClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String regularTel = activity.phoneField.getText().toString();
		// The phone must be exactly 11 characters and also pass InputValidator.
		if (regularTel.length() != 11 || !InputValidator.isPhoneNumber(activity.phoneField.getText().toString())) {
			Toast.makeText(activity, R.string.invalid_tel, Toast.LENGTH_LONG).show();
			return;
		}
		// 是否选择了充值方式
		if (activity.methodGroup.getCheckedRadioButtonId() == -1) {
			Toast.makeText(activity,
					activity.getString(R.string.plz_choose_payway),
					Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();

		// Without a stored phone number the user is sent to register, and the amount is never
		// checked.
		if (AppConfig.phoneNumber == null) {
			intent.setClass(activity, RegisterActivity.class);
			activity.startActivity(intent);
		} else {
			activity.amount = activity.amountField.getText().toString()
					.trim();
			if (activity.amount.equals("")) {
				activity.amountField
						.setError(activity.getString(R.string.inputchargetips));
				activity.amountField.requestFocus();
				return;
			} else {
				// Only whole multiples of 50 up to 200 pass, e.g. 50, 100, 150, 200; 120, 250 or
				// 50.5 are rejected.
				if (!activity.amount.matches("[0-9]{1,3}")
						|| Integer.parseInt(activity.amount) % 50 != 0
						|| Integer.parseInt(activity.amount) > 200) {
					Toast.makeText(
							activity,
							activity.getString(
									R.string.chargemoneytip), Toast.LENGTH_SHORT)
							.show();
					return;
				}
			}

			// The password is read for both methods but only the bank path requires it.
			activity.password = activity.passwordField.getText().toString()
					.trim();
			if (activity.methodGroup.getCheckedRadioButtonId() == R.id.alipayWay) {
				StringBuffer detail = new StringBuffer();

				// The dialog lists phone, method and amount, for example "...: 100元".
				detail.append("\n"
						+ activity.getString(R.string.please_input_phone_num)
						+ ": " + activity.phoneField.getText().toString());
				detail.append("\n"
						+ activity.getString(R.string.charge_type)
						+ ": "
						+ activity.getString(R.string.alipay_charge_way));
				detail.append("\n"
						+ activity.getString(R.string.charge_amount)
						+ ": " + activity.amount + "元\n");

				AlertDialog.Builder builder = new AlertDialog.Builder(
						activity);
				builder.setTitle(R.string.rechargeDetail)
						.setMessage(detail.toString())
						.setPositiveButton(R.string.charge,
								new ConfirmClickListener(this))
						.setNegativeButton(R.string.cancel,
								new CancelClickListener2(this))
						.create().show();
				// This return keeps the Alipay path away from the password check and the bank
				// chooser.
				return;
			}
			// The bank path needs passwordField filled in.
			if (activity.password.equals("")) {
				activity.passwordField
						.setError(activity.getString(R.string.inputpwdtips));
				activity.passwordField.requestFocus();
				return;
			}

			// The extras are read again from the fields, trimmed, so MONEY equals activity.amount.
			intent.putExtra("PW", activity.passwordField
					.getText().toString().trim());
			intent.putExtra("MONEY", activity.amountField
					.getText().toString().trim());
			intent.putExtra("TEL", activity.phoneField
					.getText().toString().trim());
			intent.setClass(activity,
					ChoosebanksActivity.class);
			activity.startActivity(intent);
			// Finishing here means going back from the bank chooser does not return to this form.
			activity.finish();
		}
	}

}
