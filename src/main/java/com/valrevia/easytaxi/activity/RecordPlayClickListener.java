/*
 * Toggles playback on the activity's shared static player. If audio is playing, the player is torn
 * down. Otherwise the recorded command file on external storage is played through playAudio.
 */
package com.valrevia.easytaxi.activity;

import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;

/**
 * Click handler for play back button
 */
class RecordPlayClickListener implements View.OnClickListener {
	final CallTaxiActivity outer;

	RecordPlayClickListener(CallTaxiActivity activity) {
		this.outer = activity;
	}

	/**
	 * Do playback action
	 */
	@Override
	public void onClick(View v) {
		// Ensures a player exists before either branch touches it.
		if (CallTaxiActivity.player == null) {
			CallTaxiActivity.player = new MediaPlayer();
		}
		if (CallTaxiActivity.isPlaying) {
			CallTaxiActivity.player.pause();
			CallTaxiActivity.player.stop();
			CallTaxiActivity.player.release();
			// Nulling the field makes the next click create a new player, since a released one
			// cannot be reused.
			CallTaxiActivity.player = null;
			CallTaxiActivity.isPlaying = false;
		} else {
			// The path is the external storage root, followed by a fixed folder and file name.
			CallTaxiActivity.playAudio(Environment.getExternalStorageDirectory().getAbsolutePath() + 
					"/HaoDaChe/" + "soundCmd.amr");
		}
	}
}
