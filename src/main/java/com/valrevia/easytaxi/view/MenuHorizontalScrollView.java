/*
 * Hosts a side menu in a horizontal scroll, where offset zero shows the menu and larger offsets
 * show the content. setupMenu hands item layout to MenuLayoutListener, and toggleMenu and touch
 * release snap through snapToPosition to scrollOffset, the target the touch methods share.
 * onScrollChanged reads contentView and menuButton, so setupMenu and setMenuBtn must both run
 * before the first scroll.
 */
package com.valrevia.easytaxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;

import com.valrevia.easytaxi.OffsetCalculator;

/**
 * This class controls the behavior of a horizontal scrollview.
 *
 */
public class MenuHorizontalScrollView extends HorizontalScrollView {
	private ImageButton menuButton;
	private int scrollOffset;
	private int lastScrollX;
	private boolean menuOpen;
	
	private final int minOffset = 0;
	MenuHorizontalScrollView selfView;
	View contentView;
	/**
	 * Starts at 356, but MenuLayoutListener overwrites it with the first menu item's width once
	 * layout is done.
	 */
	int menuWidth = 356;
	
	private int edgeWidth = 120;
	private int edgeHeight = 60;
	private boolean dragging = false;

	
	public MenuHorizontalScrollView(Context context) {
		super(context);
		initView();
	}

	public MenuHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	public MenuHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	
	private void initView() {
		setHorizontalFadingEdgeEnabled(true);
		setVerticalFadingEdgeEnabled(false);
		
		WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		// The edge zones are a fifth of the display, for example 216 by 384 on a 1080 by 1920
		// screen.
		edgeWidth = wm.getDefaultDisplay().getWidth() / 5;
		edgeHeight = wm.getDefaultDisplay().getHeight() / 5;
		
		selfView = this;
		selfView.setVisibility(View.INVISIBLE);
		menuOpen = false;
	}
	
	private void snapToPosition() {
		if(scrollOffset == 0){
			menuOpen = true;
		} else {
			menuOpen = false;
		}
		selfView.smoothScrollTo(scrollOffset, 0);
	}
	
	/**
	 * Set hamburger menu visible or invisible.
	 */
	public void toggleMenu() {
		if(!menuOpen) {
			scrollOffset = minOffset;
		} else {
			scrollOffset = contentView.getMeasuredWidth(); 
		}
		snapToPosition();
	}

	/**
	 * Adds the menu items and sets up their layout once the view is measured.
	 * @param menuItems views placed into the scroll view
	 * @param callback computes the size of each item
	 * @param contentView view shown after the layout is done
	 */
	@SuppressWarnings("deprecation")
	public void setupMenu(View[] menuItems, OffsetCalculator callback, View contentView) {
		this.contentView = contentView;
		
		// The first child must be a ViewGroup, and the items stay invisible until
		// MenuLayoutListener sizes them.
		ViewGroup contentLayout = (ViewGroup)this.getChildAt(0);
		for(int i = 0; i < menuItems.length; i++) {
			menuItems[i].setVisibility(View.INVISIBLE);
			contentLayout.addView(menuItems[i]);
		}
		
		MenuLayoutListener layoutListener = new MenuLayoutListener(this, contentLayout, menuItems, callback);
		getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {		
		int touchX = (int)ev.getRawX();
		int touchY = (int)ev.getRawY();
		// A press right of the edge zone while scrollOffset equals menuWidth starts a drag, which
		// blocks interception until release.
		if(ev.getAction() == MotionEvent.ACTION_DOWN) {
			if(scrollOffset == menuWidth) {
				if(touchX > edgeWidth) {
					dragging = true;
				}
			}
		} else if(ev.getAction() == MotionEvent.ACTION_UP) {
			dragging = false;
		}

		// Intercepts touches right of menuWidth and below y 100 while the menu is open, or touches
		// in the middle three fifths of the left edge strip while scrollOffset equals menuWidth.
		return ((scrollOffset == minOffset &&  touchX > menuWidth && touchY > 100) ||
				(scrollOffset == menuWidth && (touchX > 0 && touchX < edgeWidth) && (touchY > edgeHeight && touchY < edgeHeight * 4))) && (!dragging);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// Picks the side the scroll passed halfway: with content 1080 wide and a 120 wide button
		// the cut is 480, so an l of 300 picks offset 0.
		if(l < (contentView.getMeasuredWidth() - menuButton.getMeasuredWidth() + minOffset) / 2) {
			scrollOffset = minOffset;
		} else {
			scrollOffset = contentView.getWidth();
		}
		lastScrollX = l;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int touchX = (int)ev.getRawX();
		// Touches over the open menu, or anywhere once scrolled to twice menuWidth, are left to
		// the children.
		if((lastScrollX == minOffset &&  touchX < menuWidth)
				|| (lastScrollX == menuWidth * 2 && touchX > 0)) {
				return false;
			} else {
				if(ev.getAction() == MotionEvent.ACTION_UP) {
					// On release the view animates to the target chosen by onScrollChanged and
					// keeps the event from the scroll view.
					this.snapToPosition();
					return false;
				}
				return super.onTouchEvent(ev);
			}		
	}
	
	public void setMenuBtn(ImageButton menuButton) {
		this.menuButton = menuButton; 
	}
}
