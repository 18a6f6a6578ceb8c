/*
 * Forwards every minute-wheel change to the picker, so its listener receives the current day, hour
 * and minute together.
 */
package com.valrevia.easytaxi.view;

class MinuteChangeListener implements OnWheelChangedListener {

    final TimeWheelPicker owner;

    MinuteChangeListener(TimeWheelPicker timeWheelPicker) {
        this.owner = timeWheelPicker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        owner.notifyTimeChanged();
    }
}
