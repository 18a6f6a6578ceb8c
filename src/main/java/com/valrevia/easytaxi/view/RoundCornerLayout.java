/*
 * Stacks children vertically in a clickable layout and, once inflation finishes, gives each
 * visible child a background by its place. A lone child gets the one-piece shape; otherwise the
 * first gets the header, the last the bottom and the rest the center. Backgrounds are set only at
 * that point, so children added or shown later keep what they had.
 */
package com.valrevia.easytaxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.valrevia.easytaxi.R;

import java.util.LinkedList;
import java.util.List;

/**
 * The definition of a round corner layout, often needed to make some interfaces different from it's original form.
 *
 */
public class RoundCornerLayout extends LinearLayout {
	
	
	public RoundCornerLayout(Context context) {
		super(context);
		
		initLayout();
	}
	
	public RoundCornerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initLayout();
	}
	
	private void initLayout() {
		setOrientation(VERTICAL);
		setClickable(true);
	}

	/**
	 * Children that are not visible are skipped, so the end pieces go to the first and last
	 * visible ones; with three visible, indexes 0, 1 and 2 get header, center and bottom.
	 */
	private void updateBackgrounds() {
		List<View> list = getVisibleChildren();
		int size = list.size();
		if(size == 0) {
			return;
		} else if(size == 1) {
			list.get(size - 1).setBackgroundResource(R.drawable.round_corner_one_bg);
		} else {
			for(int i = 0; i < size; i++){
				if(i == 0) {
					list.get(i).setBackgroundResource(R.drawable.round_corner_header_bg);
				} else if( i == size - 1) {
					list.get(i).setBackgroundResource(R.drawable.round_corner_bottom_bg);
				} else {
					list.get(i).setBackgroundResource(R.drawable.round_corner_center_bg);
				}
			}
		}
	}
	
	private List getVisibleChildren() {
		List<View> visibleChildren = new LinkedList<View>();
		int size = getChildCount();
		for(int i = 0; i < size; i++) {
			View child = getChildAt(i);
			if(child != null && child.getVisibility() == View.VISIBLE) {
				visibleChildren.add(child);
			}
		}
		
		return visibleChildren;
	}
	
	@Override
	protected void onFinishInflate(){
		super.onFinishInflate();
		updateBackgrounds();
	}
}
