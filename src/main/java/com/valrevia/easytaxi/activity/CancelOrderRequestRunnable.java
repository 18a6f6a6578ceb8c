/*
 * Builds the cancel request on a worker thread. The message carries command 602 and a random id,
 * plus the phone, order id, reason byte, description and user code. It is queued on the
 * SocketNetwork instance bound to the activity's handler, so CancelOrderHandler gets the reply.
 */
package com.valrevia.easytaxi.activity;

import com.meltanix.framework.messaging.message.Message;
import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.network.SocketNetwork;

import java.util.Random;

class CancelOrderRequestRunnable implements Runnable {
    final CancelOrderConfirmListener listener;
    private final byte reason;

    CancelOrderRequestRunnable(CancelOrderConfirmListener listener, byte reason) {
        this.listener = listener;
        this.reason = reason;
    }

    @Override
    public void run() {
        Message request = new Message(true, true, new Random().nextInt(), 602, 31);
        request.putField("tel", AppConfig.phoneNumber);
        request.putField("dId", AppConfig.orderId);
        request.putField("reason", Byte.valueOf(reason));
        // The text box is read whether or not CancelOrderRadioListener has hidden it, so desc is
        // sent for every reason.
        request.putField("desc", listener.activity.reasonInput.getText().toString());
        request.putField("code", AppConfig.userCode);
        SocketNetwork.getInstance(listener.activity.handler, listener.activity).enqueue(request);
    }

}
