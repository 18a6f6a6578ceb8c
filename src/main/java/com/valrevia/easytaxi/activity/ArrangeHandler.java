/*
 * Turns numbered messages into UI changes on the arrange activity. Code 0 shows a short toast with
 * the network layer's last error. Code 1 reveals the button for the current booking, but only when
 * AppConfig.orders is set. Code 1001 builds a list of share entries and opens them as a grid in a
 * dialog. Any other code is ignored.
 */
package com.valrevia.easytaxi.activity;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.network.HttpNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class ArrangeHandler extends Handler{
	/**
	 * Activity whose views, resources and share fields each message reads or writes.
	 */
	final ArrangeActivity outer;
	
	/**
	 * @param activity activity whose UI is updated
	 */
	ArrangeHandler(ArrangeActivity activity) {
		this.outer = activity;
	}
	
	/**
	 * Receives messages from background operations and updates UI
	 */
	@Override
	public void handleMessage(Message msg) {
		AlertDialog.Builder builder;
		View grid;
		GridView gv;
		switch (msg.what) {
			case 0 :
				// lastError is static, so the toast shows whatever value it holds when this
				// message is handled.
				Toast.makeText(outer, HttpNetwork.lastError, Toast.LENGTH_SHORT).show();
				break;
			case 1 :
				// The service has a booking that a driver has taken: the button that shows it appears.
				if (AppConfig.orders != null) {
					outer.findViewById(R.id.arrange_show_current).setVisibility(View.VISIBLE);
				}
				break;
			case 1001 :
				// Show the share options grid
				outer.shareItems = new ArrayList<Map<String, Object>>();
				// The loop count is fixed at 2, so shareIcons and shareTitles each need at least
				// two entries.
				for (int j = 0; j < 2; j++) {
					Map<String, Object> item = new HashMap<String, Object>();
					item.put("img", BitmapFactory.decodeResource(
							outer.getResources(), outer.shareIcons[j]));
					item.put("txt", outer.shareTitles[j]);
					outer.shareItems.add(item);
				}
				builder = new AlertDialog.Builder(outer);
				grid = LayoutInflater.from(outer).inflate(
						R.layout.grid_layout, null);
				gv = (GridView) grid.findViewById(R.id.grid);
				// The activity itself receives grid item clicks, so it must implement
				// AdapterView.OnItemClickListener.
				gv.setOnItemClickListener(outer);
				gv.setAdapter(new GridImageAdapter(outer,outer,outer.shareItems));
				Log.e("ssssssssssssssss", "ddddddddddddddddd");
				builder.setView(grid);				
				// The open dialog is kept in shareDialog so other activity code can reach it
				// later.
				outer.shareDialog = builder.show();
				break;				
			default :
				break;
		}
	}
	
	
}
