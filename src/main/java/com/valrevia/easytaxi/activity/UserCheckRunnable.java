/*
 * Worker task that asks HttpNetwork to cancel the order keyed by the "dId" of AppConfig.orders[0],
 * then posts one of two follow-up tasks on the activity's handler, choosing by the cancel result.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.network.HttpNetwork;

class UserCheckRunnable implements Runnable {
	final ArrangeClickListener2 owner;

	UserCheckRunnable(ArrangeClickListener2 owner) {
		super();
		this.owner = owner;
	}

	public void run() {
		
		if (HttpNetwork.getInstance(owner.activity)
				.cancelOrder(
						(String) AppConfig.orders[0]
								.get("dId")))
			owner.activity.handler.post(new DismissAndFinishTask(this));
		else
			owner.activity.handler.post(new ShowToastTask(this));
	}
	
}
