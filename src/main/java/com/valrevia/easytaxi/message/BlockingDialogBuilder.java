/*
 * AlertDialog builder whose dialogs swallow the search key; it installs a BlockingKeyListener when
 * it is constructed.
 */
package com.valrevia.easytaxi.message;

import android.app.AlertDialog;
import android.content.Context;

public class BlockingDialogBuilder extends AlertDialog.Builder {

	public BlockingDialogBuilder(Context context) {
		super(context);
		this.setOnKeyListener(new BlockingKeyListener(this));
	}
	
}
