/*
 * Turns touch gestures into wheel motion. A drag scrolls the items directly, a fling hands a
 * velocity to the scroller and starts the message loop, and a touch-down while scrolling halts
 * that loop.
 */
package com.valrevia.easytaxi.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

    final WheelView wheel;

    WheelGestureListener(WheelView wheelview) {
        this.wheel = wheelview;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        if (wheel.scrolling) {
            wheel.scroller.forceFinished(true);
            wheel.clearMessages();
            return true;
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The fling starts from the wheel's absolute pixel position, which is the item index times
        // the item height plus the partial offset.
        wheel.scrollStart = wheel.currentItem * wheel.getItemHeight() + wheel.scrollOffset;
        int maxY;
        int minY;
        int flingVelocity;
        // A cyclic wheel flings without practical bounds, while a fixed wheel is limited to 0
        // through the total items height.
        if (wheel.cyclic) {
            maxY = Integer.MAX_VALUE;
        } else {
            maxY = wheel.adapter.getItemsCount() * wheel.getItemHeight();
        }
        if (wheel.cyclic) {
            minY = -maxY;
        } else {
            minY = 0;
        }
        // The velocity is negated and halved, so a downward fling of 1000 becomes -500 and moves Y
        // toward minY.
        flingVelocity = (int) (-velocityY);
        wheel.scroller.fling(0, wheel.scrollStart, 0, flingVelocity / 2, 0, 0, minY, maxY);
        wheel.setNextMessage(0);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        wheel.startScrolling();
        wheel.scrollItems((int) (-distanceY));
        return true;
    }
}
