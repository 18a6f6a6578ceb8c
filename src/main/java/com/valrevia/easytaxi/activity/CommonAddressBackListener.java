/*
 * The back button of the common address screen: it finishes the activity.
 */
package com.valrevia.easytaxi.activity;

import android.view.View;

/**
 * 描述: 返回引导
 */
class CommonAddressBackListener  implements View.OnClickListener {
    final CommonAddressActivity activity;

    CommonAddressBackListener(CommonAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
