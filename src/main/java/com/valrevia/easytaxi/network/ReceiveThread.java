/*
 * Reads frames from the shared socket: a 2-byte length that counts itself, then the body.
 * Heartbeat replies update the order state, and all other messages go to the handler as what 255.
 * Any broken read calls reconnect, which blocks this thread until a new socket is open.
 */
package com.valrevia.easytaxi.network;

import android.util.Log;

import com.meltanix.framework.communicate.nio.Bytes;
import com.meltanix.framework.messaging.message.Message;
import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.AppLog;

/**
 * Socket接收消息
 * 
 */
class ReceiveThread extends Thread {

	final SocketNetwork network;

	ReceiveThread(SocketNetwork networkServer) {
		this.network = networkServer;
	}

	public void run() {
		while (SocketNetwork.running) {
			try {
				if (SocketNetwork.socket == null
						|| SocketNetwork.socket.isClosed()
						|| !SocketNetwork.socket.isConnected()) {
					network.reconnect();
					continue;
				}

				// 读取消息长度
				byte[] lengthBytes = new byte[2];
				int got = SocketNetwork.inputStream.read(lengthBytes);
				// A read may return a single byte, so the second byte is read on its own.
				if (got == 1) {
					got = SocketNetwork.inputStream.read(lengthBytes, 1, 1);
				}
				if (got < 0) {
					// 连接断开，重新连接
					if (SocketNetwork.running) {
						AppLog.error("SocketNetwork", "Socket broken when read len.");
						network.reconnect();
					}
					continue;
				}
				// The length counts its own two bytes: a value of 10 means 8 body bytes follow,
				// and values under 2 cannot hold a frame and are skipped.
				int length = Bytes.toShort(lengthBytes) & 0xFFFF; // 长度无符号
				if (length < 2) {
					continue;
				}

				// 读取消息内容
				byte data[] = new byte[length - 2];
				// 消息可能分多次到达，读满为止
				int totalRead = 0, n = 0;
				// Loops until the body is full or the stream ends; n keeps the last read result,
				// so end of stream can be told apart from a full read.
				while (totalRead < data.length
						&& (n = SocketNetwork.inputStream.read(data, totalRead, data.length - totalRead)) >= 0) {
					totalRead += n;
				}
				if (n < 0) {
					AppLog.error("SocketNetwork", "Socket broken when read data.");
					if (SocketNetwork.running) {
						network.reconnect();
					}
					continue;
				}

				// 检查长度
				if (totalRead != length - 2) {
					continue;
				}

				// 解析消息
				Message message = new Message((short) length, data);
				short cmd = message.getCommand();

				// 心跳消息
				if (cmd == 10000) {
					AppLog.info("SocketNetwork", "Socket Receive CMD: " + cmd
							+ ", " + message.getSequence());

					// 重置心跳错误次数
					SocketNetwork.missedHeartbeats = 0;

					// 状态为99则通过接口获取状态
					int lastState = AppConfig.orderState;
					// A reply without an "s" field counts as state 99, which fetches the state
					// over HTTP on a separate thread.
					byte newState = 99;
					if (message.get("s") != null) {
						newState = ((Byte) message.get("s"));
					}
					if (newState == lastState) {
						continue;
					}

					// update from server
					if (newState == 99) {
						AppLog.info("SocketNetwork", "Heartbeat update state. From " + lastState + " To " + newState);
						new Thread(new StateUpdateTask(this)).start();
						continue;
					}

					// update from local
					if (AppConfig.orderState == 0) {
						// From state 0 the new state is taken and driver info is queried on this
						// thread; success posts what 256.
						AppConfig.orderState = newState;

						if (HttpNetwork.getInstance(SocketNetwork.context).queryDriverInfo()) {
							android.os.Message socketMessage = new android.os.Message();
							socketMessage.what = 256;
							SocketNetwork.handler.sendMessage(socketMessage);
						}
					} else {
						// Any other local state takes the server value, except that 1 is stored as
						// 4, or as 11 when stateFlag is set.
						AppConfig.orderState = newState;
						Log.e("heartBeat state", AppConfig.orderState + "");
						if (AppConfig.orderState == 1) {
							AppConfig.orderState = 4;
							if (AppConfig.stateFlag)
								AppConfig.orderState = 11;
						}
					}

					continue;
				}

				// 普通消息
				AppLog.info("SocketNetwork",
						"Socket Receive CMD: " + cmd + ", " + message.toString());

				// 如果仍在等待回复则取消
				if (!message.isRequest()) {
					// A reply clears its pending entry, so ResendThread will not send the request
					// again.
					network.removePending(message);
				}

				android.os.Message socketMessage = new android.os.Message();
				socketMessage.what = 255;
				socketMessage.obj = message;
				SocketNetwork.handler.sendMessage(socketMessage);

				// The receipt reuses the request's sequence, command and x, with result 0 and an
				// empty msg.
				if (message.isRequest()) {
					Message receiptMessage = new Message(false, false,
							message.getSequence(), message.getCommand(), message.getX());
					receiptMessage.putField("result", Short.valueOf((short) 0));
					receiptMessage.putField("msg", "");
					SocketNetwork.sendQueue.add(receiptMessage);
				}
			} catch (java.io.IOException ex) {
				// 读取失败（如连接被重置），重新连接
				AppLog.error("SocketNetwork", "Socket broken when read.");
				if (SocketNetwork.running) {
					network.reconnect();
				}
			} catch (Exception ex) {
				AppLog.error("SocketNetwork", "Listener exception.");
			}
		}
	}
}
