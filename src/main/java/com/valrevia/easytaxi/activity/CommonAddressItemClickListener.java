/*
 * When a saved address is tapped, it returns that entry's "addr" value as the ADDRESS extra and
 * closes the screen.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 描述: 响应列表项点击使能
 */
class CommonAddressItemClickListener implements AdapterView.OnItemClickListener {
    final CommonAddressActivity activity;

    CommonAddressItemClickListener(CommonAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        Intent intent = new Intent();
        Map map = (Map) activity.addresses.get(position);

        // A null entry at the tapped position still finishes the screen, with RESULT_CANCELED and
        // no ADDRESS extra.
        if (map != null) {
            intent.putExtra("ADDRESS", map.get("addr").toString());
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            activity.setResult(Activity.RESULT_CANCELED, intent);
        }
        activity.finish();
    }

}
