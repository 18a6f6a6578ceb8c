/*
 * When playback ends, clears the isPlaying flag, then stops and releases the player. It then nulls
 * the shared static reference so the next play click builds a fresh MediaPlayer.
 */
package com.valrevia.easytaxi.activity;

import android.media.MediaPlayer;

/**
 * Release resources when playback completes
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	/**
	 * Release resources
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		CallTaxiActivity.isPlaying = false;
		mp.stop();
		mp.release();
		CallTaxiActivity.player = null;
	}
}
