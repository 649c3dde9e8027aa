/*
 * Draws a three-row wheel from a WheelAdapter and turns vertical drags into item steps. The
 * adapter supplies the text, the count and the longest length. currentItem is the only selection
 * state, and dragOffset holds the part of a drag not yet turned into a step; onDraw adds it to the
 * baseline so the rows follow the finger. setCurrentItem is the one place that wraps or rejects an
 * index, and both the touch handler and outside callers go through it.
 */
package com.velvivel.camctrl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Scroll wheel: shows the current item of its adapter between its two neighbours. A vertical drag
 * moves the current item by one for each item height dragged, wrapping round when cyclic.
 */
public class WheelView extends View {
	/**
	 * Used for measuring the height; onDraw's loop from -1 to 1 draws the same three rows.
	 */
	private static final int VISIBLE_ITEMS = 3;

	private WheelAdapter adapter = null;
	private boolean isCyclic = false;
	private int currentItem = 0;
	private Paint paint;
	private float itemHeight;
	private float lastY;
	private float dragOffset = 0;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
				getResources().getDisplayMetrics()));
		// Row height is 1.6 times the text size. For example, 20sp at a scale of 2 gives 40px text
		// and 64px rows.
		itemHeight = paint.getTextSize() * 1.6f;
	}

	/**
	 * The wheel starts again on item 0 of the new adapter.
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Resetting to 0 keeps the index inside the new adapter's range. requestLayout is needed
		// because onMeasure takes the width from the adapter's maximum length.
		currentItem = 0;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	/**
	 * An index outside the items wraps round on a cyclic wheel, so -1 is the last item; a
	 * non-cyclic wheel keeps its item.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		// With no adapter or no items there is nothing to select, so the current index is left as
		// it is.
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Java's % keeps the sign of the dividend, so the count is added before a second
			// modulo. With 5 items, -1 gives (-1 + 5) % 5 = 4, and 7 gives (2 + 5) % 5 = 2.
			index = ((index % count) + count) % count;
		}
		currentItem = index;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	/**
	 * The text of the item that lies offset places from the current one, or null where there is
	 * none.
	 */
	private String getItemText(int offset) {
		int count = getItemsCount();
		int index = currentItem + offset;
		// count == 0 is tested first, so the modulo below never divides by zero.
		if (count == 0 || ((index < 0 || index >= count) && !isCyclic)) {
			return null;
		}
		return adapter.getItem(((index % count) + count) % count);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width is at least two characters even without an adapter, and the +2 adds two more
		// digit widths of margin around the centred text.
		int length = adapter == null ? 2 : Math.max(2, adapter.getMaximumLength());
		int width = (int) (paint.measureText("0") * (length + 2)) + getPaddingLeft() + getPaddingRight();
		int height = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
		// resolveSize lets the parent's measure spec cap or override the preferred size.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.GRAY);
		// The frame marks the middle row, one item height tall around the vertical centre.
		canvas.drawRect(0, centerY - itemHeight / 2, getWidth() - 1, centerY + itemHeight / 2, paint);
		paint.setStyle(Paint.Style.FILL);
		// Subtracting half of ascent plus descent centres the glyphs on centerY. dragOffset moves
		// all three rows together with the finger.
		float baseline = centerY - (paint.descent() + paint.ascent()) / 2 + dragOffset;
		for (int offset = -1; offset <= 1; offset++) {
			String text = getItemText(offset);
			if (text != null) {
				paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
				canvas.drawText(text, getWidth() / 2f, baseline + offset * itemHeight, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			dragOffset = 0;
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the vertical drag once it has started
				// on the wheel.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			// The offset builds up across move events, so many small moves add up to a step.
			dragOffset += event.getY() - lastY;
			lastY = event.getY();
			// Dragging down brings the item above into the middle.
			while (dragOffset >= itemHeight) {
				dragOffset -= itemHeight;
				setCurrentItem(currentItem - 1);
			}
			// Dragging up works the same way and moves to the next item.
			while (dragOffset <= -itemHeight) {
				dragOffset += itemHeight;
				setCurrentItem(currentItem + 1);
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The leftover offset is dropped on release, so the rows snap back onto the current
			// item.
			dragOffset = 0;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
