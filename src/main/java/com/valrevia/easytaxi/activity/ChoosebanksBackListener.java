/*
 * The back button of the bank selection screen: it finishes the activity and sets no result.
 */
package com.valrevia.easytaxi.activity;

import android.view.View;

/**
 * 描述:返回引导
 */
class ChoosebanksBackListener implements View.OnClickListener {
    final ChoosebanksActivity activity;

    ChoosebanksBackListener(ChoosebanksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
