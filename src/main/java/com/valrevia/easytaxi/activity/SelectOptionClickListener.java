/*
 * Makes the price buttons of ArrangeActivity act as a single choice.
 */
package com.valrevia.easytaxi.activity;

import android.view.View;

import com.valrevia.easytaxi.R;

class SelectOptionClickListener implements View.OnClickListener {
	final ArrangeActivity activity;

	SelectOptionClickListener(ArrangeActivity arrangeActivity) {
		activity = arrangeActivity;
	}

	public void onClick(View v) {
		// One pass turns the clicked button on, stores its position and turns every other button
		// off. Clicking the second of three sets selectedPriceIndex to 1. A view whose id is not
		// listed turns all buttons off and keeps the old index.
		for (int i = 0; i < activity.priceButtonIds.length; i++){
			if (v.getId() == activity.priceButtonIds[i]) {
				v.setBackgroundResource(R.drawable.jjbg_on);
				activity.selectedPriceIndex = i;
			} else {
				activity.findViewById(activity.priceButtonIds[i]).setBackgroundResource(R.drawable.jjbg_off);
			}
		}
	}
}
