/*
 * Shows the advert image and its close button on the UI thread, using the bitmap that
 * AdRefreshThread left in the activity. With no bitmap it changes nothing.
 */
package com.valrevia.easytaxi.activity;

import android.view.View;

/**
 * 显示广告Task
 *
 */
class ShowAdTask implements Runnable {
    final AdRefreshThread owner;

    ShowAdTask(AdRefreshThread owner) {
        this.owner = owner;
    }

    public void run() {
        if (owner.activity.downloadedBitmap != null) {
            owner.activity.adDelButton.setVisibility(View.VISIBLE);
            owner.activity.adImage.setVisibility(View.VISIBLE);
            owner.activity.adImage
                    .setImageBitmap(owner.activity.downloadedBitmap);
        }
    }
}
