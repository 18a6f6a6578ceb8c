/*
 * Shows or hides the cancel-reason fields to match the checked reason. The three fixed reasons
 * hide the free-text input and its label. "Other" shows them, and all four keep the supplementary
 * layout visible. "Complain" hides the supplementary layout and shows the complaint info text.
 */
package com.valrevia.easytaxi.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.valrevia.easytaxi.R;

/**
 * 描述: 选择取消订单原因
 */
class CancelOrderRadioListener implements RadioGroup.OnCheckedChangeListener {
    final CancelOrderActivity activity;

    CancelOrderRadioListener(CancelOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_no_driver:
            case R.id.radio_wait_long:
            case R.id.radio_take_other:
                activity.reasonInput.setVisibility(View.GONE);
                activity.reasonLabel.setVisibility(View.GONE);
                activity.supplyLayout.setVisibility(View.VISIBLE);
                activity.complainInfoText.setVisibility(View.GONE);
                break;
            case R.id.radio_other:
                activity.reasonInput.setVisibility(View.VISIBLE);
                activity.reasonLabel.setVisibility(View.VISIBLE);
                activity.supplyLayout.setVisibility(View.VISIBLE);
                activity.complainInfoText.setVisibility(View.GONE);
                break;
            case R.id.radio_complain:
                activity.reasonInput.setVisibility(View.GONE);
                activity.reasonLabel.setVisibility(View.GONE);
                activity.supplyLayout.setVisibility(View.GONE);
                activity.complainInfoText.setVisibility(View.VISIBLE);
                break;

            // An id not listed here leaves the visibility of every field unchanged.
            default:
                break;

        }

    }
}
