/*
 * Builds a socket message carrying the user's phone number, the order id, a score of 1 and the
 * user code. It hands the message to the queue of the SocketNetwork singleton, which is obtained
 * with the activity's uiHandler. Each run puts a new random int in the message header, and the
 * other header values are fixed.
 */
package com.valrevia.easytaxi.activity;

import com.meltanix.framework.messaging.message.Message;
import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.network.SocketNetwork;

import java.util.Random;

class SendOrderMessageTask implements Runnable {
    final CancelOrderClickListener owner;

    SendOrderMessageTask(CancelOrderClickListener owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        Message newMessage = new Message(true, true, new Random().nextInt(), 707, 31);
        newMessage.putField("tel", AppConfig.phoneNumber);
        newMessage.putField("dId", AppConfig.orderId);
        newMessage.putField("score", Byte.valueOf((byte) 1));
        newMessage.putField("code", AppConfig.userCode);
        SocketNetwork.getInstance(this.owner.activity.uiHandler, this.owner.activity).enqueue(newMessage);
    }
}
