/*
 * Queues a heartbeat every 5 seconds while the order state is 0 and every 10 seconds otherwise.
 * Each one carries the order id, token, location and user code. It loops on the shared active
 * flag, so clearing the flag and joining the thread stops it after its current sleep.
 */
package com.valrevia.easytaxi.network;

import com.meltanix.framework.messaging.message.Message;
import com.valrevia.easytaxi.AppConfig;

import java.util.Random;

/**
 * 心跳消息
 * 
 */
class HeartbeatThread extends Thread {

	// 网络实例
	final SocketNetwork network;

	HeartbeatThread(SocketNetwork n) {
		this.network = n;
	}

	public void run() {
		while (SocketNetwork.active) {
			// Send heartbeat message
			network.heartbeatMessage = new Message(true, true,
					new Random().nextInt(), (short) 10000, (short) 31);
			{
				network.heartbeatMessage.putField("d", AppConfig.orderId);
				network.heartbeatMessage.putField("t", AppConfig.token);
				network.heartbeatMessage.putField("x", Integer.valueOf(AppConfig.myLocation
						.getLongitudeE6()));
				network.heartbeatMessage.putField("y", Integer.valueOf(AppConfig.myLocation
						.getLatitudeE6()));
				network.heartbeatMessage.putField("code", AppConfig.userCode);
			}
			// Goes straight onto the send queue; SendThread counts it as unanswered until
			// ReceiveThread sees a reply.
			SocketNetwork.sendQueue.add(network.heartbeatMessage);

			if (AppConfig.orderState == 0) {
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
				}
			} else {
				try {
					Thread.sleep(10000);
				} catch (InterruptedException e) {
				}
			}
		}
	}
}
