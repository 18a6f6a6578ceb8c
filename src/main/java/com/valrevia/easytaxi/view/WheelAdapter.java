package com.valrevia.easytaxi.view;

/**
 * Wheel view adapter interface.
 * <p>
 * The item of the adapter should be sent as the list of string to display.
 *
 */
public interface WheelAdapter {
    /**
     * Zero makes the wheel ignore selection and draw no items.
     */
    int getItemsCount();
    
    /**
     * May return null; the wheel then shows an empty line.
     */
    String getItem(int index);
}
