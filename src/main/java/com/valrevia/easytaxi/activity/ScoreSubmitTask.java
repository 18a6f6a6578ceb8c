package com.valrevia.easytaxi.activity;

import com.meltanix.framework.messaging.message.Message;
import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.network.SocketNetwork;

import java.util.Random;

/**
 * Queues a 707 request with score 0 for the current driver; EasyTaxiHandler handles the reply.
 */
class ScoreSubmitTask implements Runnable {
	final ScoreDriverClickListener clickListener;
	
	ScoreSubmitTask(final ScoreDriverClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void run() {
		final Message m = new Message(true, true, new Random()
				.nextInt(), 707, 31);
		m.addParam("tel", AppConfig.phoneNumber);
		m.addParam("dId", AppConfig.driverId);
		m.addParam("score", Byte.valueOf((byte) 0));
		m.addParam("code", AppConfig.verifyCode);
		SocketNetwork.getInstance(clickListener.activity.uiHandler, clickListener.activity)
				.enqueue(m);
	}
}
