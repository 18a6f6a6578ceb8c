/*
 * Item-click handler for the score store list. It records the tapped entry's type and score on
 * ScoreStoreActivity, then asks for confirmation in an AlertDialog. The positive button passes
 * control to ExchangeConfirmListener, whose task later sends selectedType.
 */
package com.valrevia.easytaxi.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

import java.util.Map;

class ScoreItemClickListener implements AdapterView.OnItemClickListener {
	final ScoreStoreHandler owner;

	ScoreItemClickListener(ScoreStoreHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes AppConfig.storeItems directly. This works because ScoreStoreHandler
		// builds the list adapter over that same array.
		Map item = AppConfig.storeItems[position];

		// Each map must hold a Byte under "type" and an Integer under "score". A wrong type throws
		// ClassCastException, and a missing score throws NullPointerException when it is unboxed.
		owner.owner.selectedType = (Byte) item.get("type");

		
		owner.owner.selectedScore = (Integer) item.get("score");

		AlertDialog.Builder builder = new AlertDialog.Builder(
				owner.owner);
		builder.setIcon(R.drawable.score_logo);
		builder.setTitle("积分兑换奖品");
		// The prompt includes the score this exchange will deduct.
		builder.setMessage("兑换此物品将扣除积分"
				+ owner.owner.selectedScore + "，确认要兑换吗？");
		builder.setPositiveButton("确认",
				new ExchangeConfirmListener(this));
		builder.setNegativeButton("取消",
				new ExchangeCancelListener(this));
		builder.show();
	}
}
