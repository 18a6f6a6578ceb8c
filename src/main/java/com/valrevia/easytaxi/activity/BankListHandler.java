/*
 * Runs on the UI thread and handles results that worker runnables post for ChoosebanksActivity.
 * What 0 and 1 come from BankListLoadRunnable: 0 builds the bank list and 1 reports a failed load.
 * What 2 and 3 come from ChargeRequestRunnable: 2 opens the completion screen and 3 reports a
 * failed charge. Every message is ignored unless this activity is the top activity of the
 * foreground task.
 */
package com.valrevia.easytaxi.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.message.BindEntry;
import com.valrevia.easytaxi.message.BlockingDialogBuilder;
import com.valrevia.easytaxi.message.NetworkHelper;

/**
 * 描述: 获取信息后处理类
 */
class BankListHandler extends Handler {
    final ChoosebanksActivity activity;

    BankListHandler(ChoosebanksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Compares class names with the top activity of the running task. If another screen is in
        // front, the method returns before dismissing the progress dialog or touching any views.
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String str = cn.getClassName();
        if (!activity.getClass().getName().equalsIgnoreCase(str))
            return;
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();
        switch (msg.what) {
            case 0:
                activity.radioGroup = (RadioGroup) activity.findViewById(R.id.RadioGroupId);
                // Each radio button's id is its index in bankList. ChargeClickListener uses
                // getCheckedRadioButtonId directly as a bankList index, and -1 means no bank is
                // selected.
                for (int i = 0; i < activity.bankList.size(); i++) {
                    //dynamic creat chooseboxs
                    RadioButton  rb= new RadioButton(activity);
                    rb.setId(i);
                    rb.setText(((BindEntry) activity.bankList.get(i)).getName());
                    rb.setTextColor(0xFFFC7243);
                    activity.radioGroup.addView(rb);
                }
                break;

            case 1:
                // Retry reloads the list through BankListRestartListener. Cancel leaves the screen
                // through BankListExitListener.
                new BlockingDialogBuilder(activity)
                        .setTitle(R.string.bank_list)
                        .setMessage(
                                activity.getString(R.string.getting_bank_list_fail)
                                        + "\n" + NetworkHelper.errorMessage)
                        .setPositiveButton(R.string.restart,
                                new BankListRestartListener(this))
                        .setNegativeButton(R.string.cancel,
                                new BankListExitListener(this)).show();
                break;
            case 2:
                // Passes NetworkHelper.resultData as TRAN_SEQ and the activity's money string as
                // Chargemoney. This screen then finishes, so Back does not return to it.
                Intent intent2 = new Intent();
                intent2.putExtra("TRAN_SEQ", NetworkHelper.resultData);
                intent2.putExtra("Chargemoney", activity.money);
                intent2.setClass(activity, CompleteChargeActivity.class);//跳转到充值完成界面
                activity.startActivity(intent2);
                activity.finish();
                break;
            case 3:
                // OK only closes the dialog, so the user stays on this screen and can pick a bank
                // again.
                new BlockingDialogBuilder(activity)
                        .setTitle(R.string.charge)
                        .setMessage(
                                activity.getString(R.string.fail)
                                        + "\n" + NetworkHelper.errorMessage)
                        .setPositiveButton(R.string.ok,
                                new BankListOkListener(this)).show();
                break;
            default:
                break;

        }

    }
}
