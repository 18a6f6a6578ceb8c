/*
 * Click handler that hides the ad image and its delete button, then sets orderState to 9, the
 * state AroundCarThread loops in, and calls refreshState.
 */
package com.valrevia.easytaxi.activity;

import android.view.View;

import com.valrevia.easytaxi.AppConfig;

class HideOverlaysClickListener implements View.OnClickListener {
	final EasyTaxiActivity activity;

	HideOverlaysClickListener(EasyTaxiActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.adImage.setVisibility(View.GONE);
		activity.adDelButton.setVisibility(View.GONE);

		AppConfig.orderState = 9;
		activity.refreshState();
	}
}
