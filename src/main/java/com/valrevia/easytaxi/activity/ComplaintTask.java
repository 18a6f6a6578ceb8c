/*
 * Builds a command 707 message that carries the phone number, order id, user code and a score of
 * 2. It queues the message on the SocketNetwork instance obtained with the main activity's UI
 * handler.
 */
package com.valrevia.easytaxi.activity;

import com.meltanix.framework.messaging.message.Message;
import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.network.SocketNetwork;

import java.util.Random;

class ComplaintTask implements Runnable {
	final ComplaintClickListener clickListener;
	
	ComplaintTask(final ComplaintClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void run() {
		// The command and fields match ScoreSubmitTask except for the score, and the reply is told
		// apart by the activity's state code.
		final Message m = new Message(true, true, new Random()
				.nextInt(), 707, 31);
		m.putField("tel", AppConfig.phoneNumber);
		m.putField("dId", AppConfig.orderId);
		m.putField("score", Byte.valueOf((byte) 2));
		m.putField("code", AppConfig.userCode);
		SocketNetwork.getInstance(clickListener.activity.uiHandler, clickListener.activity)
				.enqueue(m);
	}
}
