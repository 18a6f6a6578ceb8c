/*
 * Opens CommonAddrListActivity for a result, with request code 0. The chosen address comes back as
 * the ADDRESS extra set by CommonAddrItemClickListener.
 */
package com.valrevia.easytaxi.activity;

import android.content.Intent;
import android.view.View;

/**
 * 描述: 添加地址引导
 */
class CommonAddressAddListener implements View.OnClickListener {
    final CommonAddressActivity activity;

    CommonAddressAddListener(CommonAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, CommonAddrListActivity.class);
        activity.startActivityForResult(intent, 0);
    }
}
