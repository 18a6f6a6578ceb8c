/*
 * Dialog cancel listener that records on SettingsActivity that the user cancelled the download, by
 * raising the downloadCancelled flag.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class DownloadCancelListener2 implements DialogInterface.OnCancelListener {
	final SettingsActivity owner;

	DownloadCancelListener2(SettingsActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// UpdateHandler's message 4 clears this flag again before it offers a new install.
		owner.downloadCancelled = true;
	}
}
