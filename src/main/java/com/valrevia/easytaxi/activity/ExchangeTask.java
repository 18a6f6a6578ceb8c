/*
 * Background job that asks HttpNetwork to exchange the store item type the user picked. It posts
 * message 2 on success or 3 on failure to ScoreStoreHandler, which shows the matching result
 * dialog.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.network.HttpNetwork;

class ExchangeTask implements Runnable {
	final ExchangeConfirmListener owner;

	ExchangeTask(ExchangeConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The owner chain runs from ExchangeConfirmListener through ScoreItemClickListener and
		// ScoreStoreHandler to ScoreStoreActivity.
		if (HttpNetwork.getInstance(owner.owner.owner.owner)
				.exchangeItem(
						owner.owner.owner.owner.selectedType)) {
			owner.owner.owner.owner.handler.obtainMessage(
					2)
					.sendToTarget();
		} else {
			owner.owner.owner.owner.handler
					.obtainMessage(3)
					.sendToTarget();
		}
	}
}
