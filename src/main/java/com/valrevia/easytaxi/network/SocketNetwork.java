/*
 * Keeps one TCP connection in static state shared by the send, receive, heartbeat and resend
 * threads. getInstance opens the socket and starts resending only when it creates the instance.
 * The running flag keeps the send, receive and resend loops alive and active keeps the heartbeat
 * loop alive, so release ends them all and reconnect ends only the heartbeat. Requests wait in two
 * pending lists until a reply removes them or ResendThread queues them again.
 */
package com.valrevia.easytaxi.network;

import android.content.Context;
import android.os.Handler;

import com.meltanix.framework.messaging.message.Message;
import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.AppLog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.SocketFactory;

/**
 * Socket网络访问
 * 用于发送和接收消息
 */
public class SocketNetwork {
	// 线程1：发送消息 SendThread
	// 线程2：等待消息 ReceiveThread
	// 线程3：心跳消息 HeartbeatThread
	// 线程4：等待回复 ResendThread
	// 线程5：释放网络 ResetTask

	// 读取结构：sizeData(2 bytes) + dataBytes

	// 实例
	public static SocketNetwork instance;
	// 上下文与控制器
	static Context context;
	static Handler handler;
	// Socket数据
	static Socket socket;
	static SendThread sendThread;
	static HeartbeatThread heartbeatThread;
	static ReceiveThread receiveThread;
	static ResendThread resendThread;
	static OutputStream outputStream;
	static InputStream inputStream;
	// 存储数据
	static List sendQueue = Collections.synchronizedList(new ArrayList());
	// 状态
	static boolean connected = false;
	static boolean running = false;
	static boolean active = false;
	static int missedHeartbeats = 0;
	// 队列
	Message heartbeatMessage;
	/**
	 * The two lists are parallel: entry i of pendingTimes is the send time of entry i of
	 * pendingMessages, so every add and remove touches both under the instance lock.
	 */
	static volatile List pendingMessages = new ArrayList();
	static volatile List pendingTimes = new ArrayList();

	// ==================================================
	// 单例模式
	// ==================================================

	public static synchronized SocketNetwork getInstance(Handler h, Context c) {
		if (instance == null) {
			instance = new SocketNetwork();
			if (instance == null) {
				return null;
			}

			if (socket == null || !socket.isConnected() || socket.isClosed()) {
				running = true;
				instance.openSocket();
				instance.startResend();
			}
		}
		// Replaced on every call, even for an existing instance, so the latest caller's handler
		// gets all thread messages.
		context = c;
		handler = h;
		return instance;
	}

	public static void resetAsync() {
		new Thread(new ResetTask()).start();
	}

	public static synchronized void release() {
		if (instance == null)
			return;
		// Clearing instance first makes a second call return at once; running false lets the loops
		// exit, and the threads are not joined here.
		instance = null;

		running = false;
		closeSocket();
		active = false;

		sendQueue.clear();
		missedHeartbeats = 0;

		pendingMessages.clear();
		pendingTimes.clear();

		if (heartbeatThread != null)
			heartbeatThread = null;
		if (resendThread != null)
			resendThread = null;
	}

	// ==================================================
	// 网络监控
	// ==================================================

	/**
	 * Socket重连机制
	 */
	final void reconnect() {
		// Runs on the receive thread. After a 2-second pause it closes the socket and waits for
		// the heartbeat loop to end, which can take one full sleep. Then it drops unsent messages
		// and opens a new socket.
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}

		// 当前状态
		int oldState = AppConfig.orderState;

		// 重连
		closeSocket();
		active = false;
		missedHeartbeats = 0;
		try {
			if (heartbeatThread != null) {
				heartbeatThread.join();
				heartbeatThread = null;
			}
		} catch (InterruptedException e) {
		}
		sendQueue.clear();

		// 打开连接
		openSocket();
		// State 5 becomes 9 across a reconnect, and any change from the earlier state posts what
		// 256.
		if (AppConfig.orderState == 5)
			AppConfig.orderState = 9;

		// 状态变化
		if (oldState != AppConfig.orderState) {
			android.os.Message message = new android.os.Message();
			message.what = 256;
			handler.sendMessage(message);
		}
	}

	/**
	 * 发送等待响应
	 */
	final synchronized void trackPending(Message message) {
		// Save to pending
		pendingMessages.add(message);
		pendingTimes.add(Long.valueOf(System.currentTimeMillis()));
	}

	/**
	 * 取消等待响应
	 */
	final synchronized void removePending(Message message) {
		if (pendingMessages.size() == 0)
			return;

		// Searches from the newest entry and removes only the first match on command and sequence;
		// a reply that matches nothing leaves both lists unchanged.
		for (int i = pendingMessages.size() - 1; i >= 0; --i) {
			// Search to remove
			Message msg = (Message) pendingMessages.get(i);
			if (msg.getCommand() != message.getCommand() || msg.getSequence() != message.getSequence())
				continue;

			pendingMessages.remove(i);
			pendingTimes.remove(i);
			break;
		}
	}

	/**
	 * 开启重复检测
	 */
	private void startResend() {
		// Start resend
		pendingMessages.clear();
		pendingTimes.clear();
		resendThread = new ResendThread(this);
		resendThread.start();
	}

	// ==================================================
	// Socket操作
	// ==================================================

	/**
	 * 开启Socket连接
	 */
	private void openSocket() {
		// Any failure, including a bad port string, is only logged. connected and active stay
		// false, and an existing receive thread then finds no usable socket and calls reconnect
		// again.
		try {
			// reset
			connected = false;
			if (socket != null && !socket.isClosed()) {
				// close
				socket.shutdownInput();
				socket.close();
				socket = null;
			}

			// Wait for end
			active = false;
			if (heartbeatThread != null) {
				heartbeatThread.join();
				heartbeatThread = null;
			}

			// Create socket
			socket = SocketFactory.getDefault().createSocket(
								 AppConfig.serviceIp, Integer.parseInt(AppConfig.servicePort));
			socket.setKeepAlive(true);
			inputStream = socket.getInputStream();
			outputStream = socket.getOutputStream();
			connected = true;
			active = true;

			// Start thread
			if (receiveThread == null || !receiveThread.isAlive()) {
				receiveThread = new ReceiveThread(this);
				receiveThread.start();
			}
			if (sendThread == null || !sendThread.isAlive()) {
				sendThread = new SendThread(this);
				sendThread.start();
			}
			if (heartbeatThread == null || !heartbeatThread.isAlive()) {
				heartbeatThread = new HeartbeatThread(this);
				heartbeatThread.start();
			}

			AppLog.info("SocketNetwork",
					"connect socket ok--------------------");
		} catch (Exception ex) {
			AppLog.error("SocketNetwork", "Open socket exception.");
		}
	}

	/**
	 * 关闭Socket连接
	 */
	private static void closeSocket() {
		try {
			// Stop state
			connected = false;
			sendQueue.clear();
			if (socket != null && !socket.isClosed()) {
				// Close socket
				try {
					// Shutting down input first makes a blocked read on the receive thread return
					// end of stream.
					if (!socket.isInputShutdown()) {
						socket.shutdownInput();
					}
				} catch (Exception ex) {
				}
				socket.close();
				socket = null;
				AppLog.info("SocketNetwork",
						"close socket---------------------------");
			}
		} catch (Exception ex) {
			AppLog.error("SocketNetwork", "Close socket exception.");
		}
	}

	// ==================================================
	// 服务
	// ==================================================

	/**
	 * 发送消息
	 */
	public void enqueue(Message msg) {
		// Messages are dropped without notice while not running or not connected.
		if (!running || !connected)
			return;

		// Add to send queue
		sendQueue.add(msg);
	}
}
