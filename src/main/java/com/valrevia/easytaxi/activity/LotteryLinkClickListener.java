/*
 * Opens ScoreLotteryActivity's lotteryDescUrl in whichever app handles ACTION_VIEW. The URL is
 * read at click time, so a later change to the field is picked up.
 */
package com.valrevia.easytaxi.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the lottery rules page in the browser.
 */
class LotteryLinkClickListener implements View.OnClickListener {
	final ScoreLotteryActivity owner;

	LotteryLinkClickListener(ScoreLotteryActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(owner.lotteryDescUrl)));
	}
}
