/*
 * View click handler that finishes ScoreDetailActivity when its view is tapped, closing the score
 * detail screen.
 */
package com.valrevia.easytaxi.activity;

import android.view.View;

class ScoreDetailCloseListener implements View.OnClickListener {
	final ScoreDetailActivity owner;
	ScoreDetailCloseListener(ScoreDetailActivity owner){
		this.owner =owner;
	}
	@Override
	public void onClick(View v) {
		this.owner.finish();
	}

}
