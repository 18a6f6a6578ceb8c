/*
 * A relative layout row that makes itself clickable in either constructor, so it receives touch
 * and click events without further setup.
 */
package com.valrevia.easytaxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundCornerRelativeRow extends RelativeLayout {
	
	public RoundCornerRelativeRow(Context context) {
		super(context);
		
		initView();
	}
	
	public RoundCornerRelativeRow(Context context,AttributeSet attrs) {
		super(context, attrs);
		
		initView();
	}
	
	private void initView() {
		setClickable(true);
	}
}
