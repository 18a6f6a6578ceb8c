/*
 * Receives the day item index, hour item index and minute value.
 */
package com.valrevia.easytaxi.view;

public interface TimeSelectListener {
	public void onTimeSelected(int day,int hour,int minute);
}
