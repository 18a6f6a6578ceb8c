/*
 * Keeps a 3-second CountdownThread alive while the map is dragged, so the car refresh fires only
 * after dragging stops. A sleeping thread has its count reset to 3; a terminated or absent one is
 * replaced by a new one with countdownRunning set.
 */
package com.valrevia.easytaxi.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 地图拖动监听器
 *
 */
public class MapTouchListener implements View.OnTouchListener {
    final EasyTaxiActivity activity;

    public MapTouchListener(EasyTaxiActivity instance) {
        activity = instance;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                // 查看倒计时线程状态
                if (activity.countdownThread != null) {
                    activity.countdownThread.getState();
					/*
                     * 正在倒计时就重置倒数
					 */
                    if (activity.countdownThread.getState() == Thread.State.TIMED_WAITING) {

                        // Each move made while the thread sleeps restarts the 3-second wait. A
                        // thread in any other state is left alone.
                        activity.countdownThread.countdown = 3;

                    } else if (activity.countdownThread.getState() == Thread.State.TERMINATED) {
                        // A terminated thread cannot be started again, so a new one is created.
                        // countdownRunning must be true before start or its loop exits at once.
                        activity.countdownRunning = true;
                        // 重新启动线程循环
                        activity.countdownThread = new CountdownThread(activity);
                        activity.countdownThread.start();
                    }

                } else {
                    // countdownRunning is set before start, as in the terminated branch.
                    activity.countdownRunning = true;
                    activity.countdownThread = new CountdownThread(activity);
                    activity.countdownThread.start();
                }

                break;
            default:
                break;
        }

        // Returning false leaves the event unconsumed, so the map still handles the drag itself.
        return false;
    }
}
