/*
 * Drains the shared send queue one message at a time while running, sleeping a second whenever the
 * socket is unusable or the queue is empty. Each message is written before it is removed, so after
 * a failed write it stays at the head and is tried again. Requests are tracked for resending
 * before the write, and each heartbeat sent counts as unanswered until ReceiveThread sees a reply.
 */
package com.valrevia.easytaxi.network;

import com.meltanix.framework.messaging.message.Message;
import com.valrevia.easytaxi.AppLog;

import java.io.IOException;

/**
 * Socket发送消息
 * 
 */
class SendThread extends Thread {

	final SocketNetwork network;

	SendThread(SocketNetwork networkServer) {
		this.network = networkServer;
	}

	public void run() {
		while (SocketNetwork.running) {
			if (SocketNetwork.socket == null
					|| SocketNetwork.socket.isClosed()
					|| !SocketNetwork.socket.isConnected()
					|| SocketNetwork.socket.isOutputShutdown()) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}

				continue;
			}

			if (SocketNetwork.sendQueue.isEmpty()) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}

				continue;
			}

			// Get message to send
			Message message = (Message) SocketNetwork.sendQueue.get(0);
			if (message.getCommand() != 10000) {
				// Normal log
				AppLog.info("SocketNetwork",
						"Socket Send CMD: " + message.getCommand() + ", "
								+ message.toString());

				// 需要回复的消息进入等待回复队列
				if (message.isRequest()) {
					network.trackPending(message);
				}
			} else {
				// Heartbeat log
				AppLog.info("SocketNetwork",
						"Socket Send CMD: " + message.getCommand() + ", "
								+ message.getSequence());

				// Heartbeat ++
				SocketNetwork.missedHeartbeats++;
				// Restart after more than 7 unanswered heartbeats
				if (SocketNetwork.missedHeartbeats > 7) {
					SocketNetwork.missedHeartbeats = 0;
					// Notify handler
					android.os.Message socketMessage = new android.os.Message();
					socketMessage.what = 254;
					SocketNetwork.handler.sendMessage(socketMessage);
				}
			}

			try {
				// 写入消息
				SocketNetwork.outputStream.write(message.toBytes());
				SocketNetwork.sendQueue.remove(message);

				// Flush
				SocketNetwork.outputStream.flush();
			} catch (IOException ex) {
				// If broken then wait for reconnect
				AppLog.error("SocketNetwork", "Socket broken when write.");
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			} catch (IndexOutOfBoundsException ex) {
				// Do nothing. The queue may be cleared when reconnect.
			}
		}
	}
}
