/*
 * Runs when the charge button is tapped: it checks that a bank is selected and rounds the amount.
 * It then shows a confirmation with the phone, the bank name and the amount. The positive button
 * passes the bank's code and that same rounded amount to startCharge through
 * ChargeConfirmListener.
 */
package com.valrevia.easytaxi.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.message.BindEntry;

/**
 * 描述: 点击充值功能
 */
class ChargeClickListener implements View.OnClickListener {
    final ChoosebanksActivity activity;

    ChargeClickListener(ChoosebanksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button) {
        // radioGroup is set only when BankListHandler handles message 0, so taps made before the
        // bank list has loaded do nothing.
        if (activity.radioGroup != null) {
            int payWay = activity.radioGroup.getCheckedRadioButtonId();//获取要充值的银行
            if (payWay == -1) {
                Toast.makeText(activity, activity.getString(R.string.plz_choose_payway), Toast.LENGTH_SHORT).show();
                return;
            }
            // Rounds down to a multiple of 50: "120.7" gives 100. Non-numeric money throws.
            int showMoney = (int) (Float.valueOf(activity.money).floatValue() / 50F) * 50;//获取充值的金额

            StringBuffer msg = new StringBuffer();
            msg.append("\n" + activity.getString(R.string.please_input_phone_num) + ": " + activity.telephone);
            // payWay is an index into bankList because BankListHandler gives each radio button its
            // index as id.
            msg.append("\n" + activity.getString(R.string.charge_type) + ": " + ((BindEntry) activity.bankList.get(payWay)).getName());
            msg.append("\n" + activity.getString(R.string.charge_amount) + ": " + showMoney + "元\n");
            // The code sent with the charge is the selected entry's getPhone value.
            String payCode = ((BindEntry) activity.bankList.get(payWay)).getPhone();
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.rechargeDetail)
                    .setMessage(msg.toString())
                    .setPositiveButton(R.string.charge,
                            new ChargeConfirmListener(this, payCode, showMoney))
                    .setNegativeButton(R.string.cancel,
                            new ChargeCancelListener(this))
                    .create();
            dialog.show();
        }
    }
}
