/*
 * Draws a vertical picker: adapter items are stacked as text lines, the current item sits in the
 * middle under a highlight, and gradients shade the top and bottom. Touches go to a
 * GestureDetector fed by WheelGestureListener. Animated scrolls run on a Scroller and are stepped
 * by messages 0 and 1 sent to ScrollHandler. scrollItems turns pixel movement into item changes,
 * and finishScrolling snaps to the nearest item. Text layouts are built lazily during measure or
 * draw, and clearLayouts drops them when the item, adapter or cyclic mode changes.
 */
package com.valrevia.easytaxi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.valrevia.easytaxi.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Definition of the class WheelView.
 * <p>
 * Wheel view. 
 *
 */
public class WheelView extends View {
	/**Scrolling duration**/
	private static final int SCROLLING_DURATION = 400;
	
	private final int minVisible = 1;
	
	/**Shadow colors**/
	private static final int[] GRADIENT_COLORS = new int[] { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA };
	
	/**Default count of visible items**/
	private int visibleItems = 5;
	
	/**Size of text**/
	public int textSize;
	
	/**Text paints**/
	private TextPaint itemPaint;
	private TextPaint labelPaint;
	
	/**Drawable layout**/
    private StaticLayout itemsLayout;
    
    private StaticLayout labelLayout;
    
    /**
     * Draws the current item with labelPaint while the wheel is at rest, and is null during
     * scrolling.
     */
    private StaticLayout currentValueLayout;
    
    /**Shadows drawables**/
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    /**Wheel text adapter**/
    WheelAdapter adapter = null;
    
    /**Wheel value change listeners**/
    private List<OnWheelChangedListener> changedListeners = new LinkedList<OnWheelChangedListener>();
    
    /**Wheel scroll listeners**/
    private List<OnWheelScrollListener> scrollListeners = new LinkedList<OnWheelScrollListener>();
    
    /**Label string**/
    private String label;
    
    /**Padding between items, a fifth of textSize, set with the paints**/
    private int itemPadding;

    /**Label width**/
    private int labelWidth;
    
    /**Items width**/
    private int itemsWidth;
    
    /**Current value and list state**/
    int currentItem = 0;
    /**
     * Pixel shift of the drawn items from rest; positive values move them down toward earlier
     * items.
     */
    int scrollOffset;
    /**
     * When set, indexes wrap around the adapter count instead of stopping at the ends.
     */
    boolean cyclic = false;

    /**Cached item height**/
    private int itemHeightCache = 0;
    
    /**Center item drawable to select**/
    private Drawable centerDrawable;
    
    /**Scrolling stuff**/
    boolean scrolling;
    int scrollStart;
    
    final private int defaultItem = 0;
    Scroller scroller;
    
    /**Gesture detector**/
    private GestureDetector gestureDetector;
    
    Handler scrollHandler = new ScrollHandler(this);
    
    private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(this);
    
    
    public WheelView(Context context) {
        super(context);
        init(context);
    }
    
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Returns the height of visibleItems rows, less twice the padding and a fixed 15. With item
     * height 40, 5 rows and padding 4 this is 200 - 8 - 15 = 177, raised to the suggested minimum.
     * With no layout it is 0.
     */
    private int computeHeight(final Layout layout) {
    	if(layout == null) return 0;
        
        final int h = getItemHeight() * visibleItems - itemPadding * 2 - 15; 

        return Math.max(h, getSuggestedMinimumHeight() );
    }
    
    protected void notifyChangedListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changedListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }
    
    /**
     * Builds visibleItems / 2 + 1 lines on each side of the current line; for 5 visible that is
     * current-3 to current+3, 7 lines. Missing items, and the current item when useCurrent is
     * false, leave empty lines so each item keeps its row.
     */
    private String buildItemsText(boolean useCurrent) {
        final StringBuilder itemsText = new StringBuilder();
        final int addItems = visibleItems / 2 + 1;
        
        for (int i = currentItem - addItems; i <= currentItem + addItems; i++) {
            if (useCurrent || i != currentItem) {
                final String text = getItemText(i);
                if (text != null) {
                    itemsText.append(text);
                }
            }
            if (i < currentItem + addItems) {
                itemsText.append("\n");
            }
        }
        
        return itemsText.toString();
    }
    
    /**
     * Adds delta to scrollOffset and moves the current item by the whole item heights that the
     * offset now spans, keeping the rest as offset. With item height 40, offset 30 and delta 25,
     * the offset is 55 and count is 1, so the previous item becomes current and 15 pixels remain.
     * This needs an adapter and a non-zero item height.
     */
    void scrollItems(final int delta) {
    	scrollOffset += delta;
        
        int count = scrollOffset / getItemHeight();
        int pos = currentItem - count;
        
        if (cyclic && adapter.getItemsCount() > 0) {
            while (pos < 0) {
                pos += adapter.getItemsCount();
            }
            pos %= adapter.getItemsCount();
        } else if (scrolling) {
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= adapter.getItemsCount()) {
                count = currentItem - adapter.getItemsCount() + 1;
                pos = adapter.getItemsCount() - 1;
            }
        } else {
            pos = Math.min(Math.max(pos, 0), adapter.getItemsCount() - 1);
        }
        
        // Saved because scrollToItem clears the layouts, which sets scrollOffset to zero.
        int offset = scrollOffset;
        if (pos != currentItem) {
            scrollToItem(pos, false);
        } else {
            invalidate();
        }
        
        scrollOffset = offset - count * getItemHeight();
        // Keeps large offsets between one and two view heights, so with height 200 an offset of
        // 450 becomes 250.
        if (scrollOffset > getHeight()) {
            scrollOffset = scrollOffset % getHeight() + getHeight();
        }
    }
    
    private void init(Context context)
    {
    	 // Long press is turned off so a held finger produces no long-press event.
    	 gestureDetector = new GestureDetector(context, gestureListener);
         gestureDetector.setIsLongpressEnabled(false);
         
         scroller = new Scroller(context);
    }
    
    private void drawCenterItem(Canvas canvas)
    {
    	final int center = getHeight() / 2, offset = getItemHeight() / 2;
        centerDrawable.setBounds(0, center - offset, getWidth(), center + offset);
        centerDrawable.draw(canvas);
    }
    
    private String getItemText(int item) {
    	String returnString = null; 
    	
        if (adapter != null && adapter.getItemsCount() != 0) {
            int itemCount = adapter.getItemsCount();
            // Out-of-range indexes give null unless cyclic, where they wrap: with 5 items, -1
            // gives item 4 and 7 gives item 2.
            if ((item >= 0 && item < itemCount) || cyclic) {
                while (item < 0) {
                    item += itemCount;
                }
                item %= itemCount;
                returnString = adapter.getItem(item);
            }
        }
        
        return returnString;
    }
    
    private void drawItems(Canvas canvas) {
    	canvas.save();

        int top = itemsLayout.getLineTop(1);
        canvas.translate(0, - top + scrollOffset);
        itemPaint.setColor(Color.BLACK);
        itemPaint.drawableState = getDrawableState();
        itemsLayout.draw(canvas);
        
        canvas.restore();
    }
    
    /**
     * Besides returning the width, this sets up the paints, itemsWidth, labelWidth and the text
     * layouts.
     */
    private int measureWidth(int size, int mode) {
        int result = size; 
        boolean widthChanged = false;

        initPaints();

        // Item width is maxLength times the rounded-up width of a fixed two-character sample, plus
        // 20; a 40 pixel sample gives 100.
        final int maxLength = getMaxTextLength();
        if (maxLength > 0) {
            final float textWidth = Layout.getDesiredWidth("\u4eca\u5929", itemPaint);
            itemsWidth = (int) (maxLength * FloatMath.ceil(textWidth));
        } else {
            itemsWidth = 0;
        }
        itemsWidth += 20; 

        labelWidth = 0;
        if (label != null && label.length() > 0) {
            labelWidth = (int) FloatMath.ceil(Layout.getDesiredWidth(label, labelPaint));
        }

       if (mode == MeasureSpec.EXACTLY) {
            widthChanged = true;
        } else {
            // The wanted width adds 10 on each side, plus an 8 pixel gap when there is a label; an
            // AT_MOST limit below that falls back to the given size.
            int width = itemsWidth + labelWidth + 2 * 10;
            if (labelWidth > 0) {
                width += 8;
            }

            width = Math.max(width, getSuggestedMinimumWidth());

            if (mode == MeasureSpec.AT_MOST && size < width) {
                widthChanged = true; 
            } else {
                result = width;
            }
        }

        // the available size is shared between items and label
        if (widthChanged) {
            // Splits what is left after the gap and the side padding in proportion. A result of
            // 200 with items 100 and label 60 gives available 172, items 107 and label 65. With no
            // label, the items also get the gap back.
            int available = result - 8 - 2 * 10;
            if (available <= 0) {
                labelWidth = 0;
                itemsWidth = 0;
            }

            if (labelWidth > 0) {
            	itemsWidth = (int)((double)itemsWidth * available / (itemsWidth + labelWidth));
                labelWidth = available - itemsWidth;
            } else {
            	itemsWidth = available + 8;
            }
        }

        if (itemsWidth > 0) {
        	buildLayouts(itemsWidth, labelWidth);
        }

        return result;
    } 
    
    private void drawShadows(Canvas canvas) {
    	// Each shadow is the view height divided by visibleItems, one at the top and one at the
    	// bottom.
    	topShadow.setBounds(0, 0, getWidth(), getHeight() / visibleItems);
        topShadow.draw(canvas);    
        
        bottomShadow.setBounds(0, getHeight() - getHeight() / visibleItems, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }
    
    /**
     * Drops both pending message kinds so a new step does not run alongside an old one.
     */
    final void clearMessages() {
        scrollHandler.removeMessages(0);
        scrollHandler.removeMessages(1);
    }
    
    /**
     * Fixed at two, the number of sample widths measureWidth reserves for each item.
     */
    private int getMaxTextLength() {
        return 2;
    }
    
    /**
     * Reuses an existing layout only when it is no wider than asked, and widens it. A reused items
     * layout keeps its old text, so item changes need clearLayouts first. With a label, text is
     * aligned to the opposite edge, toward the label; otherwise it is centered, with 15 pixels
     * added between lines.
     */
    private void buildLayouts(int itemsLayoutWidth, int labelWidth) {
        if (itemsLayout != null && itemsLayout.getWidth() <= itemsLayoutWidth) {
        	itemsLayout.increaseWidthTo(itemsLayoutWidth);
        } else {
        	itemsLayout = new StaticLayout(buildItemsText(scrolling), itemPaint, 
        			itemsLayoutWidth, labelWidth > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1, 15, false);
        }

        // At rest the current item is left out of the items text and drawn by this layout instead.
        // While scrolling, the items text includes it and this layout is dropped.
        if (!scrolling && (currentValueLayout == null || currentValueLayout.getWidth() > itemsLayoutWidth)) {
            String text = getAdapter() != null ? getAdapter().getItem(currentItem) : null;
        	currentValueLayout = new StaticLayout(text != null ? text : "", labelPaint, itemsLayoutWidth, 
        			labelWidth > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1, 15, false);
        } else if (scrolling) {
        	currentValueLayout = null;
        } else {
        	currentValueLayout.increaseWidthTo(itemsLayoutWidth);
        }

        if (labelWidth > 0) {
            if (labelLayout != null && labelLayout.getWidth() <= labelWidth) {
            	labelLayout.increaseWidthTo(labelWidth);
            } else {
            	labelLayout = new StaticLayout(label, labelPaint, labelWidth, Layout.Alignment.ALIGN_NORMAL, 1, 15, false);
            }
        }
    }

    /**
     * Uses the top of line visibleItems / 2, which after the one-line upward shift in drawItems is
     * where the current row is drawn. Only the current value moves with scrollOffset; the label
     * stays fixed.
     */
    private void drawLabel(Canvas canvas) {
    	labelPaint.setColor(0xF0000000);
        labelPaint.drawableState = getDrawableState();
        
        Rect bounds = new Rect();
        itemsLayout.getLineBounds(visibleItems / 2, bounds);
        
        if (labelLayout != null) {
            canvas.save();
            canvas.translate(itemsLayout.getWidth() + 8, bounds.top);
            labelLayout.draw(canvas);
            canvas.restore();
        }
        

        if (currentValueLayout != null) {
            canvas.save();
            canvas.translate(0, bounds.top + scrollOffset);
            currentValueLayout.draw(canvas);
            canvas.restore();
        }
    }
    
    /**
     * Each paint and drawable is made only once, so textSize is read on the first measure and
     * later changes to it are not applied; the background is reset on every call.
     */
    private void initPaints(){
    	if (itemPaint == null) {
    		itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
    		itemPaint.density = getResources().getDisplayMetrics().density;
    		itemPaint.setTextSize(textSize * itemPaint.density);
    		itemPadding = textSize / 5;
        }

        if (labelPaint == null) {
        	labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        	labelPaint.density = getResources().getDisplayMetrics().density;
        	labelPaint.setTextSize(textSize * itemPaint.density);
        	labelPaint.setShadowLayer(0.1f, 0, 0.1f, 0xFFC0C0C0);
        }
        
        if(centerDrawable == null) {
        	this.centerDrawable = getContext().getResources().getDrawable(R.drawable.wheel_val);
        }
        
        if(topShadow == null) {
        	this.topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, GRADIENT_COLORS);
        }
        
        if(bottomShadow == null) {
        	this.bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, GRADIENT_COLORS);
        }
        
        setBackgroundResource(R.drawable.wheel_bg);
    }
    
    /**
     * Also zeroes scrollOffset, so a caller that needs the offset must save it first, as
     * scrollItems does.
     */
    private void clearLayouts() {
    	itemsLayout = null;
    	currentValueLayout = null;
        scrollOffset = 0;
    }
    
    /**
     * Snaps to a row. Past half an item height, when cyclic or an item lies that way, the target
     * moves to the neighbour. With item height 40 and offset 25, the offset becomes 25 - 41 = -16
     * and is animated over 400 ms. Within one pixel, scrolling stops at once.
     */
    final void finishScrolling() {
    	if (adapter != null) {
    		scrollStart = 0;
    		int itemHeight = getItemHeight();
    		int offset = scrollOffset;
    		boolean needToIncrease = offset > 0 ? currentItem < adapter.getItemsCount() : currentItem > 0;
    		if (cyclic || needToIncrease) {
    			if (Math.abs((float) offset) > (float) itemHeight / 2) {
    				if (offset < 0) {
    					offset += itemHeight + 1;
    				} else {
    					offset -= itemHeight + 1;
    				}
    			}
    		}
    		if (Math.abs(offset) > 1) {
    			scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
    			setNextMessage(1);
    		} else {
    			stopScrolling();
    		}
    	}
    }
    
    final int getItemHeight() {
    	int returnValue = 0;
    	
        if (itemHeightCache != 0) {
            returnValue = itemHeightCache;
        } else if (itemsLayout != null && itemsLayout.getLineCount() > 2) {
        	itemHeightCache = itemsLayout.getLineTop(2) - itemsLayout.getLineTop(1);
            returnValue = itemHeightCache;
        } else {
            returnValue = getHeight() / visibleItems;
        }
        
        return returnValue;
    }
    
    final void startScrolling() {
    	if (!scrolling) {
    		scrolling = true;
    		notifyScrollingStarted();
        }
    }
    
    final void setNextMessage(int message) {
    	clearMessages();
    	scrollHandler.sendEmptyMessage(message);
    }
    
    /**
     * Notifies only if scrolling was on, but always clears the layouts so the next draw rebuilds
     * them in their at-rest form.
     */
    void stopScrolling() {
    	if (scrolling) {
    		notifyScrollingFinished();
    		scrolling = false;
        }
    	
    	clearLayouts();
    	invalidate();
    }
    
    /**
     * Scroll the wheel
     * @param itemOffset Offsets the wheel relative to current item
     * @param time scrolling duration
     */
    public void scrollByItems(int itemOffset, int time) {
    	scroller.forceFinished(true);
    	// Animates from the current offset to itemOffset rows: itemOffset -2 with item height 40
    	// and offset 10 runs from 10 by -90, ending at -80.
    	scrollStart = scrollOffset;
        int offset = itemOffset * getItemHeight();
        
        scroller.startScroll(0, scrollStart, 0, offset - scrollStart, time);
        setNextMessage(0);
        
        startScrolling();
    }

    public void addChangedListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    protected void notifyScrollingStarted() {
        for (OnWheelScrollListener listener : scrollListeners) {
            listener.onScrollingStarted(this);
        }
    }
    
    protected void notifyScrollingFinished() {
        for (OnWheelScrollListener listener : scrollListeners) {
            listener.onScrollingFinished(this);
        }
    }
    
    public WheelAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }
    
    public String getLabel() {
        return label;
    }
    
    public int getVisibleItems() {
        return visibleItems;
    }

    public void scrollToItem(int index, boolean animated) {
    	 // Does nothing without items; a non-cyclic out-of-range index is ignored and a cyclic one
    	 // wraps, so -1 with 5 items selects item 4.
    	 if (adapter == null || adapter.getItemsCount() == 0) {
             return;
         }
         
         if (index < 0 || index >= adapter.getItemsCount()) {
             if (cyclic) {
                 while (index < 0) {
                     index += adapter.getItemsCount();
                 }
                 index %= adapter.getItemsCount();
             } else{
                 return; 
             }
         }
         if (index != currentItem) {
             // The animated path hands the row difference to scrollByItems; the direct path sets
             // currentItem at once and passes the old and new values to the listeners.
             if (animated) {
            	 scrollByItems(index - currentItem, SCROLLING_DURATION);
             } else {
            	 clearLayouts();
                 
            	 int old = currentItem;
                 currentItem = index;
                 
                 notifyChangedListeners(old, currentItem);
                 invalidate();
             }
         }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Builds layouts if none exist, measuring at the current width when nothing was measured
        // yet.
        if (itemsLayout == null) {
            if (itemsWidth == 0) {
                measureWidth(getWidth(), MeasureSpec.EXACTLY);
            } else {
            	buildLayouts(itemsWidth, labelWidth);
            }
        }
        
        if (itemsWidth > 0) {
            canvas.save();
            // The 10 pixels match the side padding reserved in measureWidth.
            canvas.translate(10, - itemPadding);
            drawItems(canvas);
            drawLabel(canvas);
            canvas.restore();
        }
        
        drawCenterItem(canvas);
        drawShadows(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = measureWidth(widthSize, widthMode);
        
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = computeHeight(itemsLayout);
            
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }

        setMeasuredDimension(width, height);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an adapter, touches are consumed and ignored.
        if (getAdapter() == null) {
            return true;
        }
        
        // A release that no gesture took snaps the wheel to the nearest item.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) 
        {
        	finishScrolling();
        }
        
        return true;
    }

    public void setAdapter(WheelAdapter adapter) {
    	// Clearing the layouts makes the next draw rebuild the text from the new adapter;
    	// currentItem is kept.
    	this.adapter = adapter;
    	
    	clearLayouts();
    	invalidate();
    }
    
    public void setCurrentItem(int item) {
    	scrollToItem(item, false);
    }
    
    public void setCyclic(boolean cyclic) {
    	this.cyclic = cyclic;
        
        // Layouts are cleared so the wrapped items appear or disappear on the next draw.
        invalidate();
        clearLayouts();
    }
    
    public void setInterpolator(Interpolator interpolator) {
    	// The running animation is stopped before the Scroller is replaced, and the new one starts
    	// idle.
    	scroller.forceFinished(true);
    	scroller = new Scroller(getContext(), interpolator);
    }
    
    public void setLabel(String newLabel) {
        // An equal label changes nothing; a new one shows once buildLayouts runs again, on the
        // next measure or after the items layout is cleared.
        if (label == null || !label.equals(newLabel)) {
            label = newLabel;
            labelLayout = null;
            invalidate();
        }
    }
    
    public void setVisibleItems(int count) {
        // Only redraws, so an existing items layout keeps its line count until clearLayouts runs.
        visibleItems = count;
        invalidate();
    }
}
