/*
 * Handles, on the UI thread, replies that SocketNetwork delivers for the cancel-order screen. Only
 * what 255 with command 602 is acted on; command 602 is the one CancelOrderRequestRunnable sends.
 * A reply whose result field is non-zero shows its msg text and keeps the screen open. Any other
 * 602 reply finishes the screen.
 */
package com.valrevia.easytaxi.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valrevia.easytaxi.AppConfig;

/**
 * 描述: 定义接收信息处理UI
 */
class CancelOrderHandler extends Handler {
    final CancelOrderActivity activity;

    CancelOrderHandler(CancelOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 255:
                com.meltanix.framework.messaging.message.Message reply = (com.meltanix.framework.messaging.message.Message) (msg.obj);
                switch (reply.getCommand()) {
                    case 602:
                        activity.progressDialog.dismiss();
                        // A reply with no "result" key is treated as success.
                        if (reply.containsKey("result")) {
                            Short res = (Short) reply.get("result");
                            if (res.shortValue() != 0) {
                                Toast.makeText(activity, (String) reply.get("msg"), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }

                        // Only states 4, 1 and 10 move to 9. These are the same states for which
                        // CancelOrderConfirmListener sends the request.
                        if (AppConfig.orderState == 4 || AppConfig.orderState == 1 || AppConfig.orderState == 10) {
                            AppConfig.orderState = 9;
                        }
                        activity.finish();
                        break;

                    default:
                        break;

                }

            default:
                break;
        }

    }
}
