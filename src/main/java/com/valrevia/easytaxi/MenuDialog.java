/*
 * Builds and shows a bottom-anchored menu dialog whose list holds the given title, items, special
 * entry and a cancel entry. A row click is routed to the callback through MenuItemClickListener,
 * which also dismisses the dialog. The caller gets the dialog back already shown.
 */
package com.valrevia.easytaxi;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 菜单对话框
 * 
 */
public class MenuDialog {

	// ==================================================
	// API
	// ==================================================

	public static Dialog show(Context context, String title, String[] content, String special, MenuItemCallback callback) {
		// Same dialog with no cancel listener, so cancelling by an outside touch runs nothing
		// extra.
		return show(context, title, content, special, callback, null);
	}

	public static Dialog show(Context context, String title, String[] content, String special, MenuItemCallback callback,
			DialogInterface.OnCancelListener onCancelListener) {
		String cancelContent = context.getString(R.string.cancel);

		Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.alert_dialog_menu_layout, null);
		// A minimum width of 10000 pixels makes the layout take as much width as the dialog window
		// gives it.
		layout.setMinimumWidth(10000);

		ListView listView = (ListView) layout.findViewById(R.id.content_list);
		listView.setAdapter(new MenuAdapter(context, title, content, special, cancelContent));
		listView.setDividerHeight(0);
		// The listener gets the dialog and the list so it can dismiss the one and refocus the
		// other after the callback.
		listView.setOnItemClickListener(new MenuItemClickListener(title, callback, dialog, listView));

		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.x = 0;
		params.y = -1000;
		params.gravity = Gravity.BOTTOM;
		// Gravity BOTTOM with x 0 pins the window to the bottom edge; the attributes are applied
		// before setContentView and show.
		dialog.onWindowAttributesChanged(params);

		dialog.setCanceledOnTouchOutside(true);
		if (onCancelListener != null) {
			dialog.setOnCancelListener(onCancelListener);
		}

		dialog.setContentView(layout);
		dialog.show();

		return dialog;
	}

}
