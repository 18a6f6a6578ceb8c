/*
 * Runs SocketNetwork.release on its own thread, as started by resetAsync.
 */
package com.valrevia.easytaxi.network;

/**
 * 重置任务：释放网络
 * 
 */
class ResetTask implements Runnable {

	public void run() {
		SocketNetwork.release();
	}

}
