/*
 * Draws the adapter's items as rows centred on the middle row, which is currentItem, and turns
 * vertical drags into item changes. offset holds the part of a drag that is not yet a whole row
 * and shifts every row when drawn. Once the offset passes half a row, one item change is made and
 * a row's height is taken off. Apart from the clamp in setAdapter, every change of currentItem
 * goes through setCurrentItem, which notifies each changing listener, so drags and calls report
 * alike.
 */
package com.jalrarex.common.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.jalrarex.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of the adapter's items: the middle row is the current item. Dragging moves it
 * item by item; a cyclic wheel wraps from the last item to the first.
 */
public class WheelView extends View {

	private WheelAdapter adapter;
	private int currentItem;
	private int visibleItems = 5;
	private boolean cyclic;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int itemHeight;
	private final Drawable background;
	private final Drawable centerDrawable;
	private float lastY;
	/** How far the rows are dragged from their resting place, in pixels. */
	private float offset;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		// Rows are 2.2 times the text size: 16 sp at scale 2 is 32 px, giving rows 70 px high.
		itemHeight = (int) (textSize * 2.2f);
		background = getResources().getDrawable(R.drawable.wheel_bg);
		centerDrawable = getResources().getDrawable(R.drawable.wheel_val);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		int count = getItemsCount();
		// An adapter with fewer items pulls the selection onto its last item, or onto 0 when
		// empty, without notifying the listeners.
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		offset = 0;
		requestLayout();
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Makes index the middle row; a cyclic wheel wraps an index outside the items, another one
	 * ignores it. The changing listeners hear of each change.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Wraps negatives too: -1 with 24 items gives ((-1 % 24) + 24) % 24 = 23.
			index = ((index % count) + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Room for the longest item, at least two characters, plus two digit widths; with no
		// adapter it sizes for four.
		int length = adapter == null ? 4 : Math.max(adapter.getMaximumLength(), 2);
		int width = (int) (paint.measureText("0") * (length + 2));
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int center = getHeight() / 2;
		background.setBounds(0, 0, width, getHeight());
		background.draw(canvas);
		centerDrawable.setBounds(0, center - itemHeight / 2, width, center + itemHeight / 2);
		centerDrawable.draw(canvas);
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// One row beyond the visible half on each side, e.g. 4 for 7 visible items, so a row
		// sliding in during a drag is already drawn.
		int half = visibleItems / 2 + 1;
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// Shifts the baseline so the middle of the text sits on the row's centre line.
		float baseline = -(metrics.ascent + metrics.descent) / 2;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= count) {
				if (!cyclic) {
					continue;
				}
				index = ((index % count) + count) % count;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			// Only the middle row at rest is dark; during a drag every row is grey.
			paint.setColor(i == 0 && offset == 0 ? 0xff222222 : 0xff999999);
			canvas.drawText(text, width / 2f, center + i * itemHeight + offset + baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getItemsCount() == 0) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				offset += event.getY() - lastY;
				lastY = event.getY();
				// A drag down brings earlier items in: with rows 70 px high, an offset of 40
				// becomes -30 and the previous item becomes current. The loop repeats for fast
				// moves, and a non-cyclic wheel stops at its first item.
				while (offset > itemHeight / 2f && (cyclic || currentItem > 0)) {
					offset -= itemHeight;
					setCurrentItem(currentItem - 1);
				}
				while (offset < -itemHeight / 2f && (cyclic || currentItem < getItemsCount() - 1)) {
					offset += itemHeight;
					setCurrentItem(currentItem + 1);
				}
				// Caps what remains at half a row, so at the ends of a non-cyclic wheel the rows
				// move half a row at most.
				offset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, offset));
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The item was already chosen during the drag; release only snaps the rows back to
				// rest.
				offset = 0;
				invalidate();
				break;
			default:
				break;
		}
		return true;
	}
}
