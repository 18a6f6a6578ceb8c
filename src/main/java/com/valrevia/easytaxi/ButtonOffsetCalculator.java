/*
 * Maps a touch point to a context position shifted left by the button's measured width plus a
 * fixed margin, on every action except release.
 */
package com.valrevia.easytaxi;

import android.view.MotionEvent;
import android.widget.ImageButton;

/**
 * 基于按钮位置的偏移量计算器
 * 
 */
public class ButtonOffsetCalculator implements OffsetCalculator {

	private int offsetWidth;
	private ImageButton button;

	public ButtonOffsetCalculator(ImageButton button) {
		this.button = button;
	}

	// ==================================================
	// 测量控件
	// ==================================================

	@Override
	public void measure() {
		// Must run after layout; before that the measured width is 0 and only the margin of 70
		// applies.
		offsetWidth = button.getMeasuredWidth() + 70;
	}

	// ==================================================
	// 计算位置
	// ==================================================

	@Override
	public void calculatePosition(int action, int originalX, int originalY, int contextPosition[]) {
		contextPosition[0] = originalX;
		contextPosition[1] = originalY;

		switch (action) {
		case MotionEvent.ACTION_UP:
			break;
		default:
			// Example: a 100-pixel button gives an offset of 170, so x 500 becomes 330; y is
			// always kept.
			contextPosition[0] = originalX - offsetWidth;
			break;
		}
	}

}
