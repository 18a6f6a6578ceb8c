/*
 * Lays out the menu once, after the first global layout pass. It unregisters itself, lets the
 * callback measure, and removes the first menuItems.length children. Those are the items from
 * setupMenu only if the layout held nothing else. It then re-adds each item as visible, using the
 * width and height the callback writes into offsets, and takes menuWidth from item 0. The final
 * scroll is posted so it runs after this pass.
 */
package com.valrevia.easytaxi.view;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.valrevia.easytaxi.OffsetCalculator;

public class MenuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MenuHorizontalScrollView menuView;
	private ViewGroup contentLayout;
	private View[] menuItems;
	private OffsetCalculator callback;

	public MenuLayoutListener(MenuHorizontalScrollView menuView, ViewGroup layout, View[] items, OffsetCalculator calculator) {
		this.menuView = menuView;
		contentLayout = layout;
		menuItems = items;
		callback = calculator;
	}

	@Override
	public void onGlobalLayout() {
		menuView.selfView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		callback.measure();
		
		contentLayout.removeViewsInLayout(0, menuItems.length);
		
		int width = menuView.selfView.getMeasuredWidth();
		int height = menuView.selfView.getMeasuredHeight();
		
		int[] offsets = new int[2];
		menuView.menuWidth = 0;
		for(int i = 0; i < menuItems.length; i++) {
			callback.calculatePosition(i, width, height, offsets);
			menuItems[i].setVisibility(View.VISIBLE);
			contentLayout.addView(menuItems[i], offsets[0], offsets[1]);
			
			if(i == 0) {
				menuView.menuWidth += offsets[0];
			}
		}
		

		new Handler().post(new MenuScrollTask(this));
	}
}
