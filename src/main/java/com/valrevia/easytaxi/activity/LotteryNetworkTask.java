package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.network.HttpNetwork;

class LotteryNetworkTask implements Runnable {
	final LotteryDrawListener owner;
	LotteryNetworkTask(LotteryDrawListener owner){
		this.owner =owner;
	}
	@Override
	public void run() {
		HttpNetwork network = HttpNetwork.getInstance(this.owner.owner);
		// Runs off the UI thread. It posts 2 when drawLottery succeeds and 3 otherwise.
		if (network.drawLottery()) {
			this.owner.owner.handler.obtainMessage(2).sendToTarget();
		} else {
			this.owner.owner.handler.obtainMessage(3).sendToTarget();
		}
	}
}
