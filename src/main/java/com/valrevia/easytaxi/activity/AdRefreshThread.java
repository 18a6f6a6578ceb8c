/*
 * Periodically refreshes the advert while activity.adRunning is set. It counts down one second at
 * a time from AppConfig.adRefreshInterval; at zero it fetches a promotion, loads its image into
 * activity.downloadedBitmap and posts ShowAdTask, then restarts the count.
 */
package com.valrevia.easytaxi.activity;

import android.util.Log;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.network.HttpNetwork;

/**
 * 广告刷新线程
 *
 */
class AdRefreshThread extends Thread {
    final EasyTaxiActivity activity;

    // 倒计时秒数
    private byte countdown;

    /**
     * 构造函数，只初始化本地执行上下文
     *
     * @param instance 外部类的实例
     */
    AdRefreshThread(EasyTaxiActivity instance) {
        activity = instance;
    }

    @Override
    public void run() {
        // 刷新广告
        while (activity.adRunning && countdown > 0) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            countdown--;
            Log.e("ad time", countdown + "");
            if (countdown == 0 && activity.adRunning) {
                // Fetching happens only in order states 0, 1, 4, 7 or 12. In any other state the
                // cycle is skipped, but the countdown still restarts.
                if (AppConfig.orderState == 0 || AppConfig.orderState == 1
                        || AppConfig.orderState == 12 || AppConfig.orderState == 4
                        || AppConfig.orderState == 7) {
                    if (HttpNetwork.getInstance(activity).fetchPromotion((byte)1,(byte)2)) {
                        if (AppConfig.adImageUrl != null && !AppConfig.adImageUrl.equals("")) {
                            try {
                                if (!activity.loadImage(AppConfig.adImageUrl, activity.cacheDir)) {
                                    activity.downloadedBitmap = null;
                                }
                            } catch (Exception e) {
                                activity.downloadedBitmap = null;
                                e.printStackTrace();
                            }
                        } else {
                            activity.downloadedBitmap = null;
                        }
                    }
                    // This is posted even when the fetch fails. The bitmap is then left as it was,
                    // so a previously loaded advert is shown again.
                    activity.uiHandler.post(new ShowAdTask(this));
                }
                countdown = AppConfig.adRefreshInterval;
                Log.e("ad time", countdown + "");
            }
        }
    }

    @Override
    public synchronized void start() {
        // The count is seeded before super.start() so that run() enters its loop. An interval of
        // zero or less ends the thread at once.
        countdown = AppConfig.adRefreshInterval;
        super.start();
    }
}
