/*
 * Opens the SMS composer with an ACTION_SENDTO intent whose smsto: URI has no recipient, so the
 * user picks one. The body fills the on_board_sms format string with driver name, phone, license
 * and start address, in that order. The string's placeholders must take the arguments in that
 * order.
 */
package com.valrevia.easytaxi.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

class SendOnBoardSmsClickListener implements View.OnClickListener {
    final EasyTaxiActivity activity;

    SendOnBoardSmsClickListener(EasyTaxiActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:"));
        intent.putExtra("sms_body", String.format(this.activity.getString(R.string.on_board_sms), AppConfig.driverName, AppConfig.driverTel, AppConfig.driverLicense, AppConfig.startAddress));
        this.activity.startActivity(intent);
    }
}
