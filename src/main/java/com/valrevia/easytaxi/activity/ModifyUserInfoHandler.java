/*
 * Shows the results of the profile load and profile update requests, always dismissing the
 * progress dialog first. Code 0 fills the form from AppConfig, 1 and 2 report load and update
 * failures, and 3 reports success.
 */
package com.valrevia.easytaxi.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

class ModifyUserInfoHandler extends Handler {

	final ModifyUserInfoActivity activity;

	ModifyUserInfoHandler(ModifyUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (this.activity.progressDialog != null) this.activity.progressDialog.dismiss();
		switch (message.what) {
		// 获取用户信息失败
		case 1:
			Toast.makeText(this.activity, "获取用户信息失败", Toast.LENGTH_SHORT).show();
			break;
		case 0:
			// The bill and arrangement totals from AppConfig are each placed after their label
			// string.
			this.activity.billTotalView.setText(this.activity.getString(R.string.user_atotal) + AppConfig.billTotal + " 笔");
			this.activity.arrangeTotalView.setText(this.activity.getString(R.string.user_btotal) + AppConfig.arrangeTotal + " 笔");
			// Levels 1 to 3 map to three member labels; any other value leaves levelView
			// unchanged.
			if (AppConfig.memberLevel == 1)
				this.activity.levelView.setText("一般会员");
			else if (AppConfig.memberLevel == 2)
				this.activity.levelView.setText("优质会员");
			else if (AppConfig.memberLevel == 3) this.activity.levelView.setText("精英会员");
			// A null nickname or email leaves the field empty with a hint; otherwise the stored
			// value is filled in.
			if (AppConfig.nickName == null)
				this.activity.nameEdit.setHint(this.activity.getString(R.string.please_input_name));
			else
				this.activity.nameEdit.setText(AppConfig.nickName);
			if (AppConfig.email == null)
				this.activity.emailEdit.setHint(this.activity.getString(R.string.please_input_email));
			else
				this.activity.emailEdit.setText(AppConfig.email);
			// Gender 1 checks male and any other value, including 0, checks female, matching
			// SubmitUserInfoRunnable, which sends 0 only for female.
			if (AppConfig.gender == 1)
				this.activity.maleButton.setChecked(true);
			else
				this.activity.femaleButton.setChecked(true);
			break;
		case 2:
			Toast.makeText(this.activity, "修改资料失败", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Log.d("modify userinf", "enter info succed");
			Toast.makeText(this.activity, "资料修改成功", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
