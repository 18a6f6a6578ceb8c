/*
 * Gives the location request 15 seconds, ticking once a second while locationRequested stays true;
 * if the count reaches 0 with the request still pending, it posts 11.
 */
package com.valrevia.easytaxi.activity;

class LoginCountdownThread extends Thread {
	
	private byte countdown;
	final EntranceActivity activity;
	
	LoginCountdownThread(EntranceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (this.activity.locationRequested && countdown > 0) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// 读秒到0后，如果定位还没返回，则发出超时消息
			--countdown;
		}
		if (countdown == 0 && this.activity.locationRequested) {
			activity.handler.obtainMessage(11).sendToTarget();
		}
	}

	@Override
	public synchronized void start() {
		// countdown is set here rather than in the constructor, so it is 15 whenever the thread
		// starts.
		countdown = 15;
		super.start();
	}

}
