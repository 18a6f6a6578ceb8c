package com.valrevia.easytaxi.view;

/**
 * Wheel changed listener interface.
 * 
 */
public interface OnWheelChangedListener {
    /**
     * called if current wheel item has changed 
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
