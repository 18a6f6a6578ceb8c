package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;

/**
 * 地图拖动后刷新专车的倒计时器
 *
 */
class CountdownThread extends Thread {
    final EasyTaxiActivity activity;
    byte countdown;

    /**
     * 构造函数，只初始化本地执行上下文
     *
     * @param instance 外部类的实例
     */
    CountdownThread(EasyTaxiActivity instance) {
        activity = instance;
    }

    @Override
    public void run() {
        // Ticks once per second. Clearing countdownRunning ends the wait early with no refresh. The refresh
        // is posted only if the count reached 0, countdownRunning is still set and the state is 9.
        while (activity.countdownRunning && countdown > 0) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            countdown--;
        }
        // refresh
        if ((countdown == 0) && (activity.countdownRunning) && (AppConfig.orderState == 9)) {
            activity.uiHandler.post(new RefreshCarTask(this));
        }
    }

    @Override
    public synchronized void start() {
        // Every start begins the count at 3.
        countdown = 3;
        super.start();
    }
}
