/*
 * When the Alipay option is checked, enables the phone field and hides the password area. Checking
 * any other option changes nothing here.
 */
package com.valrevia.easytaxi.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.valrevia.easytaxi.R;

class PayWayCheckListener implements OnCheckedChangeListener {
	final RechargeActivity activity;

	PayWayCheckListener(RechargeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.alipayWay:
			activity.phoneField.setEnabled(true);
			activity.passwordZone.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

}
