/*
 * Shows the current order's start address, end address and tip in a dialog. Each address line
 * falls back to a dashes placeholder when its value is null or empty. The tip line is left out
 * when price is 0. For example, a set startAddress, a null endAddress and a price of 5 give the
 * start line, a dashes end line, and a tip line with 5 followed by the unit string.
 */
package com.valrevia.easytaxi.activity;

import android.app.AlertDialog;
import android.view.View;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

class ShowCallInfoClickListener implements View.OnClickListener {
    final EasyTaxiActivity activity;

    ShowCallInfoClickListener(EasyTaxiActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        StringBuffer stringBuffer = new StringBuffer();
        if (AppConfig.startAddress != null && !AppConfig.startAddress.equals("")) {
            stringBuffer.append("始：" + AppConfig.startAddress + "\n");
        } else {
            stringBuffer.append("始：---\n");
        }
        if (AppConfig.endAddress != null && !AppConfig.endAddress.equals("")) {
            stringBuffer.append("终：" + AppConfig.endAddress + "\n");
        } else {
            stringBuffer.append("终：---\n");
        }
        if (AppConfig.price != 0) {
            stringBuffer.append(this.activity.getString(R.string.tip) + "：" + AppConfig.price + this.activity.getString(R.string.unit));
        }
        new AlertDialog.Builder(this.activity).setTitle(R.string.call_info).setMessage(stringBuffer.toString()).setPositiveButton(R.string.ok, new DismissDialogClickListener(this)).create().show();
    }
}
