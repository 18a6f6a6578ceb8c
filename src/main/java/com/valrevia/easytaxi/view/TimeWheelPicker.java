/*
 * Fills three wheels in a root view with day, hour and quarter-hour lists, and reports each change
 * as day index, hour index and minutes. setStartHour must come before setupWheels, which builds
 * the lists, preselects the next quarter hour and then attaches the change listeners. setListener
 * must come before any wheel change, because notifyTimeChanged calls the listener without a check.
 * The today hour list starts one hour after startHour, and the tomorrow list holds all 24 hours.
 * updateHourWheel swaps between these two lists when the day changes.
 */
package com.valrevia.easytaxi.view;

import android.view.View;

import com.valrevia.easytaxi.R;

import java.util.Calendar;

public class TimeWheelPicker {
	private WheelView dayWheel;
	private WheelView hourWheel;
	private WheelView minuteWheel;
    private int startHour;
	private TimeSelectListener listener;
	private View rootView;
	public TimeWheelPicker(View rootView) {
		this.rootView = rootView;
		setRootView(rootView);
	}

	public void notifyTimeChanged(){
		int day = dayWheel.getCurrentItem();
		int hour = hourWheel.getCurrentItem();
		// each minute item is a 15-minute step
		int minute = minuteWheel.getCurrentItem()*15;

		listener.onTimeSelected(day,hour,minute);
	}
	public void setStartHour(int hour){
		startHour = hour;
	}
	public void setRootView(View view){
		this.rootView = view;
	}
	public void setListener(TimeSelectListener listener){
		this.listener = listener;
	}
	public void setupWheels(boolean onlyTomorrow) {
		String days[];
		String hours[];
		if (onlyTomorrow){
			days = new String[]{"明天"};
		}else{
			days = new String[]{"今天","明天"};
		}
		// The lookup ids year, month and day hold the day, hour and minute wheels respectively.
		dayWheel = (WheelView) rootView.findViewById(R.id.year);
		dayWheel.setAdapter(new ArrayWheelAdapter(days,days.length));
		dayWheel.setCyclic(false);
		if (onlyTomorrow){
			hours = new String[24];
			for (int i = 0;i<24;i++){
				hours[i] = i+" 点";
			}
		}else {
			// With startHour 20 the list has 24-20-1 = 3 entries: 21, 22 and 23 点.
			hours = new String[24 - startHour-1];
			for (int i = 0; i < 24 - startHour -1; i++) {
				hours[i] = startHour+i+1 + " 点";
			}
		}
		hourWheel = (WheelView) rootView.findViewById(R.id.month);
		hourWheel.setAdapter(new ArrayWheelAdapter(hours,hours.length));
		hourWheel.setCyclic(false);
		String mins[] = new String[]{"0 分","15 分","30 分","45 分"};
		minuteWheel = (WheelView) rootView.findViewById(R.id.day);
		minuteWheel.setAdapter(new ArrayWheelAdapter(mins,mins.length));
		minuteWheel.setCyclic(false);
		// Preselection runs before the listeners are attached, so it does not trigger
		// notifyTimeChanged.
		resetToCurrentTime();
		DayChangeListener dayListener = new DayChangeListener(this);
		HourChangeListener hourListener = new HourChangeListener(this);
		MinuteChangeListener minuteListener = new MinuteChangeListener(this);
		dayWheel.addChangedListener(dayListener);
		hourWheel.addChangedListener(hourListener);
		minuteWheel.addChangedListener(minuteListener);
		minuteWheel.textSize = 20;
		hourWheel.textSize = 20;
		dayWheel.textSize = 20;
	}

	public void resetToCurrentTime() {
		Calendar curCalendar = Calendar.getInstance();

		int minute = curCalendar.get(Calendar.MINUTE);
		dayWheel.setCurrentItem(0);
		// preselect the next quarter hour
		int quarter = minute/15;
		if (quarter<3) {
			hourWheel.setCurrentItem(0);
			minuteWheel.setCurrentItem(quarter + 1);
		}else {
			hourWheel.setCurrentItem(1);
			minuteWheel.setCurrentItem(0);
		}
	}
	public void updateHourWheel(boolean tomorrow){
		String hours[];
		if (tomorrow){
			hours = new String[24];
			for (int i = 0;i<24;i++){
				hours[i] = i+" 点";
			}
		}else {
			// The same today list as in setupWheels: hours startHour+1 through 23.
			hours = new String[24 - startHour-1];
			for (int i = 0; i < 24 - startHour -1; i++) {
				hours[i] = startHour+i+1 + " 点";
			}
		}
		hourWheel = (WheelView) rootView.findViewById(R.id.month);
		hourWheel.setAdapter(new ArrayWheelAdapter(hours,hours.length));
		hourWheel.setCyclic(false);
		// An hour picked further down tomorrow's list becomes today's last hour.
		if (hourWheel.getCurrentItem() >= hours.length) {
			hourWheel.setCurrentItem(hours.length - 1);
		}
	}
}
