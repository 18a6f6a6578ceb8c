/*
 * Posted after menu layout, it scrolls the menu view by menuWidth so the first item is off screen,
 * then shows the scroll view and the content.
 */
package com.valrevia.easytaxi.view;

import android.view.View;

class MenuScrollTask implements Runnable{
	final MenuLayoutListener layoutListener;

	MenuScrollTask(MenuLayoutListener listener) {
		layoutListener = listener;
	}

	@Override
	public void run() {
		layoutListener.menuView.selfView.scrollBy(layoutListener.menuView.menuWidth, 0);
		layoutListener.menuView.selfView.setVisibility(View.VISIBLE);
		layoutListener.menuView.contentView.setVisibility(View.VISIBLE);
	}
}
