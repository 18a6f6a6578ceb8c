package com.valrevia.easytaxi.view;

/**
 * Wheel scrolling listener interface.
 * <p>
 * Two methods to override to respond to the event of
 * wheel scrolling begins and finishes.
 *
 */
public interface OnWheelScrollListener {
	/**
	 * Called with the wheel whose scrolling state changed.
	 */
	void onScrollingStarted(WheelView wheel);
	
	void onScrollingFinished(WheelView wheel);
}
