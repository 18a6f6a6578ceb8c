/*
 * Queries driver info over HTTP on its own thread, so the receive loop keeps reading, and posts
 * what 256 to the handler when the query succeeds.
 */
package com.valrevia.easytaxi.network;

import android.os.Message;

/**
 * 状态更新任务
 *
 */
class StateUpdateTask implements Runnable {

	final ReceiveThread receiver;
	
	StateUpdateTask(ReceiveThread receiver) {
		this.receiver = receiver;
	}

	public void run() {
		// Update state from server
		if(HttpNetwork.getInstance(SocketNetwork.context).queryDriverInfo()) {
			Message socketMessage = new Message();
			socketMessage.what = 256;
			SocketNetwork.handler.sendMessage(socketMessage);
		}
	}

}
