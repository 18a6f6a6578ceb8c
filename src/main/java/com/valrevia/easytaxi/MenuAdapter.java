/*
 * Adapts the menu's text rows to a list view, building them once in the constructor and showing
 * each with the platform's one-line list item layout.
 */
package com.valrevia.easytaxi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单适配器: the rows are the title (when there is one), the items, the special row (when not
 * null) and the cancel row, in that order, as MenuItemClickListener counts them.
 */
class MenuAdapter extends BaseAdapter {

	private final Context context;
	private final List<String> rows = new ArrayList<String>();

	MenuAdapter(Context context, String title, String[] items, String special, String cancel) {
		this.context = context;
		// An empty title is skipped just like a null one.
		if (title != null && !title.equals("")) {
			rows.add(title);
		}
		// items must not be null, or the loop throws.
		for (String item : items) {
			rows.add(item);
		}
		// Only null skips this row; an empty special still adds one.
		if (special != null) {
			rows.add(special);
		}
		// Added even when cancel is null, so there is always a last row.
		rows.add(cancel);
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled views are reused; new ones are inflated without a parent.
			convertView = LayoutInflater.from(context).inflate(
					android.R.layout.simple_list_item_1, null);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(rows.get(position));
		return convertView;
	}
}
