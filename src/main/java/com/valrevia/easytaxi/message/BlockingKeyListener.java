/*
 * Dialog key listener that consumes the search key and leaves every other key to the dialog's
 * default handling.
 */
package com.valrevia.easytaxi.message;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BlockingKeyListener implements DialogInterface.OnKeyListener {
	final BlockingDialogBuilder dialog;
	
	BlockingKeyListener(BlockingDialogBuilder dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true marks the key as handled, so the dialog never reacts to search.
		if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		
		return false;
	}
}
