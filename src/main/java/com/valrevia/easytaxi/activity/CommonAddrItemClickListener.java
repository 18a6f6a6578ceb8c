/*
 * When a search result row is tapped, it returns that row as the ADDRESS extra with RESULT_OK and
 * closes the picker. Rows and activity.results entries share positions because
 * AddressSearchListener builds the adapter from that same list.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 描述: 获取使用常用类表
 */
class CommonAddrItemClickListener implements AdapterView.OnItemClickListener {
    final CommonAddrListActivity activity;

    CommonAddrItemClickListener(CommonAddrListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent();
        // Joins name and address with a comma; for example, name "A" and address "南山区" give
        // "A,南山区".
        intent.putExtra(
                "ADDRESS",
                ((Map) activity.results.get(position)).get("name")
                        + ","
                        + ((Map) activity.results.get(position)).get("address"));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
