/*
 * Turns a clicked row into an item index for the callback, then dismisses the dialog and refocuses
 * the list.
 */
package com.valrevia.easytaxi;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 菜单项点击监听器
 * 
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {

	private final String title;
	private final MenuItemCallback callback;
	private final Dialog dialog;
	private final ListView listView;

	MenuItemClickListener(String title, MenuItemCallback callback, Dialog dialog, ListView listView) {
		this.title = title;
		this.callback = callback;
		this.dialog = dialog;
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// With a non-empty title every position shifts down by one, so position 3 reports index 2;
		// position 0 passes through and reports 0, just like position 1.
		if (title == null || title.equals("") || position - 1 < 0) {
			callback.onItemSelected(position);
			dialog.dismiss();
			listView.requestFocus();
		} else {
			callback.onItemSelected(position - 1);
			dialog.dismiss();
			listView.requestFocus();
		}
	}
}
