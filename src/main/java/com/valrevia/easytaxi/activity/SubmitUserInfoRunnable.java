/*
 * Sends the edited profile through register in the background, using the phone number and user
 * code from AppConfig with the form's nickname, email and gender. It posts 3 on success or 2 on
 * failure.
 */
package com.valrevia.easytaxi.activity;

import android.util.Log;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.network.HttpNetwork;

class SubmitUserInfoRunnable implements Runnable {

	final ModifyUserInfoActivity activity;

	SubmitUserInfoRunnable(ModifyUserInfoActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Log.e("modify userinfo", "enter thread");
		int id = this.activity.genderGroup.getCheckedRadioButtonId();
		byte temSex;
		// Only the female button yields 0; male and no selection both send 1.
		if (id == R.id.modify_female) {
			temSex = 0;
		} else {
			temSex = 1;
		}
		if (!(HttpNetwork.getInstance(this.activity).register(AppConfig.phoneNumber,
				this.activity.nameEdit.getText().toString(),//用户昵称
				this.activity.emailEdit.getText().toString(),//邮箱地址
				temSex,//性别
				AppConfig.userCode))) {
			this.activity.handler.obtainMessage(2).sendToTarget();
		} else {
			this.activity.handler.obtainMessage(3).sendToTarget();
		}
	}
}
