/*
 * Handles messages on the Looper of the thread that created it. A message with what 1000 starts
 * the activity's background task. A message with what 1001 builds activity.items from icon bitmaps
 * and labels, inflates grid_layout, and sets the activity as both the item click listener and the
 * adapter's context. It then shows the result as a dialog. Any other what value is ignored.
 */
package com.valrevia.easytaxi.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.valrevia.easytaxi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class GpsHandler extends Handler {
	
	final EasyTaxiActivity activity;

	GpsHandler(EasyTaxiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			activity.startBackgroundTask();
			break;
		case 1001:
			activity.items = new ArrayList<Map<String, Object>>();
			// Only indexes 0 and 1 of shareIcons and shareLabels are read, so both arrays need at
			// least two entries.
			for (int i = 0; i < 2; i++) {
				Map<String, Object> curItem = new HashMap<String, Object>();
				Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), activity.shareIcons[i]);
				curItem.put("img", icon);
				curItem.put("txt", activity.shareLabels[i]);
				activity.items.add(curItem);
			}
			final AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			final LayoutInflater inflater = LayoutInflater.from(activity);
			final View imgEntryView = inflater.inflate(R.layout.grid_layout, null);
			final GridView grid = (GridView) imgEntryView.findViewById(R.id.grid);
			grid.setOnItemClickListener(activity);
			grid.setAdapter(new TaxiGridAdapter(activity, activity, activity.items));
			dialog.setView(imgEntryView);
			// Each 1001 message builds a new dialog and overwrites actionDialog with it.
			activity.actionDialog = dialog.show();
			break;
		}
	}
}
