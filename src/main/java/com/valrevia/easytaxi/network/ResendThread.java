/*
 * Every half second, looks at the oldest pending request. Once it is older than the resend
 * interval less half a second, moves it to the end of the send queue and posts what 257 to the
 * handler. At most one message moves per pass, and SendThread tracks it anew when it is sent
 * again.
 */
package com.valrevia.easytaxi.network;

import com.meltanix.framework.messaging.message.Message;
import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.AppLog;

/**
 * 重试任务
 * 
 */
class ResendThread extends Thread {

	final SocketNetwork network;

	ResendThread(SocketNetwork n) {
		this.network = n;
	}

	public void run() {
		while (SocketNetwork.running) {
			// wait
			try {
				Thread.sleep(500);
			} catch (InterruptedException ex) {
			}

			// Resend messages; the lock keeps both pending lists in step with trackPending/removePending
			synchronized (network) {
				if (!SocketNetwork.pendingMessages.isEmpty()) {
					try {
						// Remove from pending and move to send
						if (Math.abs(((Long) SocketNetwork.pendingTimes.get(0))
								.longValue() - System.currentTimeMillis()) > AppConfig.resendInterval * 1000 - 500) {
							// Remove from pending
							SocketNetwork.pendingTimes.remove(0);
							// Add to send queue
							SocketNetwork.sendQueue.add((Message) SocketNetwork.pendingMessages
									.remove(0));

							// Resend log
							AppLog.error("SocketNetwork", "Resend CMD: "
									+ ((Message) SocketNetwork.sendQueue
											.get(SocketNetwork.sendQueue.size() - 1))
											.getCommand());

							android.os.Message socketMessage = new android.os.Message();
							socketMessage.what = 257;
							SocketNetwork.handler.sendMessage(socketMessage);
						}
					} catch (Exception ex) {
						// Do nothing.
					}
				}
			}
		}
	}
}
