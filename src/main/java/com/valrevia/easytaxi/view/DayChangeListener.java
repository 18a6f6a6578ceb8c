/*
 * Rebuilds the hour list when the day wheel's selection enters or leaves item 1, then reports the
 * combined time to the picker's listener.
 */
package com.valrevia.easytaxi.view;

class DayChangeListener implements OnWheelChangedListener {

    final TimeWheelPicker owner;

    DayChangeListener(TimeWheelPicker timeWheelPicker) {
        this.owner = timeWheelPicker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (oldValue == 1){
            owner.updateHourWheel(false);
        }else if (newValue == 1){
            owner.updateHourWheel(true);
        }
        owner.notifyTimeChanged();
    }

}
