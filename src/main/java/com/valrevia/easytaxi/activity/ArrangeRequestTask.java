/*
 * Submits an order built from ArrangeActivity's current selections through HttpNetwork, then posts
 * one of two follow-up tasks to the activity's UI handler, depending on whether submitOrder
 * returns true.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.network.HttpNetwork;

class ArrangeRequestTask implements Runnable {
	
	ArrangeRequestTask(final ArrangeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// The time argument is the hour and minute joined by a colon, and selectedPriceIndex must
		// be a valid index into priceValues.
		if (HttpNetwork.getInstance(activity).submitOrder(
				activity.selectedDay,
				activity.selectedHour + ":" + activity.selectedMinute,
				activity.startEdit.getText().toString(),
				activity.destEdit.getText().toString(),
				activity.priceValues[activity.selectedPriceIndex])) {
			activity.uiHandler.post(new SaveInputAndFinishTask(this));
		} else {
			activity.uiHandler.post(new DismissAndToastTask(this));
		}
	}
	
	final ArrangeActivity activity;
}
