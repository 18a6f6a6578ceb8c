/*
 * Forwards every hour-wheel change to the picker, so its listener receives the current day, hour
 * and minute together.
 */
package com.valrevia.easytaxi.view;

class HourChangeListener implements OnWheelChangedListener {

    final TimeWheelPicker owner;

    HourChangeListener(TimeWheelPicker timeWheelPicker) {
        this.owner = timeWheelPicker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        owner.notifyTimeChanged();
    }

}
