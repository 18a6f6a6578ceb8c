/*
 * Opens a confirmation dialog for calling the driver of the first order in AppConfig.orders,
 * reading its name and tel entries. The positive button hands the full number to
 * CallConfirmListener, and the negative one goes to CancelCallListener, which only dismisses.
 */
package com.valrevia.easytaxi.activity;

import android.app.AlertDialog;
import android.view.View;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

class CallDriverListener implements View.OnClickListener {

   final ArrangeActivity activity;

   CallDriverListener(ArrangeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      final String driverName = (String) AppConfig.orders[0].get("name");
      // For example "13812345678" is shown as "138xxxx5678"; a tel shorter than four characters
      // makes substring throw, and a null tel throws before the dialog is built.
      final String driverTel = (String) AppConfig.orders[0].get("tel");

      // the number is shown masked, only its first three and last four digits
      AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(
            R.string.call_driver).setMessage(
            new StringBuilder(String.valueOf(activity
                  .getString(R.string.call_driver_sure)))
                  .append(driverName).append("?\n")
                  .append(activity.getString(R.string.phone_num)).append(
                        driverTel.substring(0, 3)).append("xxxx").append(
                        driverTel.substring(driverTel.length() - 4,
                              driverTel.length())).toString()).setPositiveButton(
            R.string.ok, new CallConfirmListener(this, driverTel))
            .setNegativeButton(R.string.cancel,
                  new CancelCallListener(this)).create();
      dialog.show();
   }
}
