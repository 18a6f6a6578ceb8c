/*
 * Applies the results of CallHistoryActivity's background work on the main thread, working through
 * the activity's fields. It closes the progress dialog, fills the list from
 * AppConfig.historyPageResults, redraws the list after a rating, and builds the share grid dialog.
 */
package com.valrevia.easytaxi.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.Toast;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.network.HttpNetwork;

/**
 * Runs on the main thread. 0 means the history failed to load, 1 that it loaded, 2 that a record
 * was rated, and 3 shows the share grid.
 */
class CallHistoryHandler extends Handler {
	final CallHistoryActivity activity;

	CallHistoryHandler(CallHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The progress dialog may not exist yet, so it is dismissed only when set.
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			// The toast appends HttpNetwork.lastError as the reason. The screen then closes, since
			// it has no history to show.
			Toast.makeText(activity,
					activity.getString(R.string.get_server_fail) + "\n" + activity.getString(R.string.reason) + HttpNetwork.lastError,
					Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		case 1:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			// Null results mean there is no history, and the list stays empty.
			if (AppConfig.historyPageResults != null) {
				activity.listView.setAdapter(new CallHistoryAdapter(activity, AppConfig.historyPageResults));
				// Item clicks get a RatingDialog bound to this handler, so its dialogs reach the
				// activity through handler.activity.
				activity.listView.setOnItemClickListener(new RatingDialog(this));
			}
			break;
		case 2:
			// The rated record was changed in place, so the list only redraws.
			BaseAdapter adapter = (BaseAdapter) activity.listView.getAdapter();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;
		case 3:
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			View grid = LayoutInflater.from(activity).inflate(R.layout.grid_layout, null);
			activity.gridView = (GridView) grid.findViewById(R.id.grid);
			// Grid item clicks go to the activity itself.
			activity.gridView.setOnItemClickListener(activity);
			activity.gridView.setAdapter(new GridImageAdapter(activity, activity, activity.shareItems));
			builder.setView(grid);
			// The shown dialog is kept in activity.dialog, so the activity can close it later.
			activity.dialog = builder.show();
			break;
		}
	}
}
