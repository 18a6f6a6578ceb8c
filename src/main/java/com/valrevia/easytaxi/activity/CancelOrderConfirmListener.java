package com.valrevia.easytaxi.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

/**
 * 描述:  取消订单响应事件
 */
class CancelOrderConfirmListener implements DialogInterface.OnClickListener {
    final CancelOrderActivity activity;
    private final byte reason;

    CancelOrderConfirmListener(CancelOrderActivity activity, byte reason) {
        this.activity = activity;
        this.reason = reason;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage(activity.getString(R.string.sending_to_server));
        activity.progressDialog.show();
        // Only order states 4, 1 and 10 send a cancel request, on a worker thread; the reply
        // reaches CancelOrderHandler. Any other state closes the progress dialog and the screen.
        if (AppConfig.orderState == 4 || AppConfig.orderState == 1 || AppConfig.orderState == 10) {
            new Thread(new CancelOrderRequestRunnable(this, reason)).start();
        } else {
            activity.progressDialog.dismiss();
            activity.finish();
        }

    }
}
