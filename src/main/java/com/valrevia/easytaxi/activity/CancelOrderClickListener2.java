/*
 * Click handler that sets the shared AppConfig.orderState to 11 and then calls refreshState, which
 * acts on the new value; nothing is sent to the network.
 */
package com.valrevia.easytaxi.activity;

import android.view.View;

import com.valrevia.easytaxi.AppConfig;

class CancelOrderClickListener2 implements View.OnClickListener {
	final EasyTaxiActivity activity;

	CancelOrderClickListener2(EasyTaxiActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		AppConfig.orderState = 11;
		activity.refreshState();
	}
}
