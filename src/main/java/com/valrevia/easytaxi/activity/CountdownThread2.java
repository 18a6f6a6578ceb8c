/*
 * Background thread that runs the 60-second countdown on RegisterActivity's code button. It posts
 * message 5 once a second with the seconds left in arg2, and posts 6 at zero if countingDown is
 * still set. Clearing countingDown ends the loop early and suppresses message 6.
 */
package com.valrevia.easytaxi.activity;

import android.os.Message;

class CountdownThread2 extends Thread {
	private byte				countdown;
	final RegisterActivity	owner;

	CountdownThread2(RegisterActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		while (this.owner.countingDown) {
			if (this.countdown > 0) {
				Message message = this.owner.handler.obtainMessage(5);
				message.arg1 = 1;
				message.arg2 = this.countdown;
				message.sendToTarget();
				try {
					Thread.sleep(1000l); // sleep one second
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				this.countdown--;
			} else {
				break;
			}
		}

		if (countdown == 0) {
			if (this.owner.countingDown) {
				this.owner.handler.obtainMessage(6).sendToTarget();
			}
		}
	}

	@Override
	public synchronized void start() {
		// The counter is set to 60 before the thread runs, so each start counts a fresh minute.
		this.countdown = 60;
		super.start();
	}

}
