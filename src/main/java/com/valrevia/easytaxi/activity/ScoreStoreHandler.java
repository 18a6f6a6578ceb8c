/*
 * Main-thread receiver for ScoreStoreActivity's background work. Codes 0 and 1 report the store
 * list fetch from ScoreStoreSendTask, and codes 2 and 3 report the exchange result from
 * ExchangeTask. Every message first clears any progress dialog, then binds the list or shows a
 * toast or result dialog.
 */
package com.valrevia.easytaxi.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

class ScoreStoreHandler extends Handler {
	final ScoreStoreActivity owner;

	ScoreStoreHandler(ScoreStoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// This runs before the switch, so every outcome, even an unmatched code, removes the
		// spinner.
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
		}

		switch (msg.what) {
		case 0:
			Toast.makeText(owner, owner.getString(R.string.get_server_fail),
					Toast.LENGTH_LONG).show();
			break;
		case 1:
			Log.e("get list", "get list");
			// The activity is passed twice: as the owner and as the Context that inflates the
			// rows.
			ScoreStoreAdapter adapter = new ScoreStoreAdapter(owner, owner,
					AppConfig.storeItems);

			owner.storeList.setAdapter(adapter);
			// The click listener is attached together with the adapter, so item positions match
			// AppConfig.storeItems.
			owner.storeList.setOnItemClickListener(new ScoreItemClickListener(
					this));
			break;

		case 2:
			Log.e("兑换成功", "兑换成功");
			if (owner.progressDialog != null) {
				owner.progressDialog.dismiss();
			}
			// The message joins AppConfig.typeDesc with the remaining AppConfig.score, both read
			// when the dialog is shown.
			new AlertDialog.Builder(owner)
					.setMessage(
							AppConfig.typeDesc
									+ "剩余积分" + AppConfig.score)
					.setIcon(R.drawable.score_logo).setTitle("兑换成功")
					.setPositiveButton("确认", 
							new ExchangeSuccessDismissListener(this)).show();
			break;

		case 3:
			if (owner.progressDialog != null) {
				owner.progressDialog.dismiss();
			}
			// The failure dialog builds its text the same way as the success dialog.
			new AlertDialog.Builder(owner)
					.setMessage(AppConfig.typeDesc
									+ "剩余积分" + AppConfig.score)
					.setIcon(R.drawable.score_logo).setTitle("兑换失败")
					.setPositiveButton("确认", 
							new ExchangeFailDismissListener(this)).show();
			break;
		}
	}
}
