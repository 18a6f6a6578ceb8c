/*
 * Click handler shared by the price views. The clicked view gets the "on" background and every
 * other view gets "off". The clicked view's index goes into selectedPriceIndex, which the send
 * tasks use to pick from priceValues.
 */
package com.valrevia.easytaxi.activity;

import android.view.View;

import com.valrevia.easytaxi.R;

/**
 * Click handler for prices
 */
class ChoiceClickListener implements View.OnClickListener {
	final CallTaxiActivity outer;

	ChoiceClickListener(CallTaxiActivity activity) {
		this.outer = activity;
	}

	@Override
	public void onClick(View v) {
		// If the clicked id is not in priceViewIds, all views are set off and the index stays
		// unchanged.
		for (int i = 0; i < outer.priceViewIds.length; i++) {
			if (v.getId() == outer.priceViewIds[i]) {
				v.setBackgroundResource(R.drawable.jjbg_on);
				outer.selectedPriceIndex = i;
			} else {
				outer.findViewById(outer.priceViewIds[i])
						.setBackgroundResource(R.drawable.jjbg_off);
			}
		}
	}
}
