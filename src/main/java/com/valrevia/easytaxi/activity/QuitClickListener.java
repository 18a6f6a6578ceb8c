/*
 * Negative button of the update dialog. With updateType 1 it skips the update and continues as the
 * login runnables would, posting 10 for userStatus 2 unless exiting and 4 otherwise; any other
 * type finishes the activity.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

import com.valrevia.easytaxi.AppConfig;

class QuitClickListener implements DialogInterface.OnClickListener {
	final EntranceHandler handler;

	QuitClickListener(EntranceHandler handler) {
		this.handler = handler;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (AppConfig.updateType == 1) {
			if (AppConfig.userStatus == 2){
				if (!(handler.activity.exitRequested)) {
					handler.activity.handler.obtainMessage(
							10).sendToTarget();
				}
			}else{
				handler.activity.handler.obtainMessage(
						4).sendToTarget();
			}
		}
		else
		{
			handler.activity.finish();
		}
	}
}
