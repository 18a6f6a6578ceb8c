/*
 * Each message advances the wheel's scroller, scrolls the wheel by the pixels moved since the last
 * message, and reposts itself until the scroller finishes. It then calls finishScrolling for
 * message 0 and stopScrolling for any other message.
 */
package com.valrevia.easytaxi.view;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {

    final WheelView wheel;

    ScrollHandler(WheelView wheelview) {
        this.wheel = wheelview;
    }

    @Override
    public void handleMessage(Message message) {
        wheel.scroller.computeScrollOffset();
        int currY = wheel.scroller.getCurrY();
        // With scrollStart 100 and currY 90, delta is 10, and currY becomes the base for the next
        // step.
        int delta = wheel.scrollStart - currY;
        wheel.scrollStart = currY;
        if (delta != 0) {
            wheel.scrollItems(delta);
        }
        // The scroller is forced finished once the current Y equals the final Y, so the next check
        // ends the loop.
        if (Math.abs(currY - wheel.scroller.getFinalY()) < 1) {
            currY = wheel.scroller.getFinalY();
            wheel.scroller.forceFinished(true);
        }
        if (!wheel.scroller.isFinished()) {
            wheel.scrollHandler.sendEmptyMessage(message.what);
        } else if (message.what == 0) {
            wheel.finishScrolling();
        } else {
            wheel.stopScrolling();
        }
    }
}
