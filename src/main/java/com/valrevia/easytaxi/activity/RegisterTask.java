/*
 * Logs in from the register screen off the UI thread, sending the phone, code and recommend field
 * texts to HttpNetwork.login. It posts message 3 on failure and 4 on success. On success the phone
 * number is saved under PHONE_NUM in the private EASYTAXI preferences and copied to
 * AppConfig.phoneNumber before message 4 is posted.
 */
package com.valrevia.easytaxi.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.network.HttpNetwork;

class RegisterTask implements Runnable {
	final RegisterActivity	owner;

	RegisterTask(RegisterActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		String imei = ((TelephonyManager) this.owner.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		Log.e("RegisterActivity", "IMEI: " + imei);
		HttpNetwork network = HttpNetwork.getInstance(this.owner);
		boolean result = network.login(this.owner.phoneField.getText().toString(), this.owner.codeField.getText().toString(),
				this.owner.recommendField.getText().toString());
		if (!result) {
			this.owner.handler.obtainMessage(3).sendToTarget();
		} else {
			SharedPreferences preferences = this.owner.getSharedPreferences("EASYTAXI", Context.MODE_PRIVATE);
			// commit writes synchronously, so the number is stored before the handler finishes the
			// screen.
			preferences.edit().putString("PHONE_NUM", this.owner.phoneField.getText().toString()).commit();
			AppConfig.phoneNumber = this.owner.phoneField.getText().toString();
			this.owner.handler.obtainMessage(4).sendToTarget();
		}
	}
}
