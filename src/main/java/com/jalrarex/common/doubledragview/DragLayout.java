/*
 * Holds two full-size pages, one above the other, and switches between them by scrolling itself
 * vertically. onInterceptTouchEvent takes over a gesture only when the shown page is pulled past
 * the touch slop toward the other page and nothing under the finger can scroll further that way.
 * onTouchEvent then makes the scroll follow the finger. On release, showPage animates the Scroller
 * to the chosen page, and computeScroll steps the animation. page records which page is shown, and
 * onLayout uses it to restore the scroll after a relayout.
 */
package com.jalrarex.common.doubledragview;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two pages stacked vertically, its first two children: pulling up at the end of the first page
 * brings in the second, pulling down at the top of the second goes back. The listener hears the
 * page shown after each switch, 0 or 1.
 */
public class DragLayout extends ViewGroup {

	public interface ShowNextPageNotifier {
		void onDragNext(int page);
	}

	private final Scroller scroller;
	private final int touchSlop;
	private ShowNextPageNotifier nextPageListener;
	private int page;
	private float downY;
	private boolean dragging;

	public DragLayout(Context context) {
		this(context, null);
	}

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setNextPageListener(ShowNextPageNotifier listener) {
		this.nextPageListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		for (int i = 0; i < getChildCount() && i < 2; i++) {
			// Child 0 spans 0..height and child 1 spans height..2*height; further children are
			// measured but never placed.
			getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
		}
		// Re-pins the scroll to the shown page only while no drag or animation is moving it.
		if (!dragging && scroller.isFinished()) {
			scrollTo(0, page * height);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (getChildCount() < 2) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - downY;
				View current = getChildAt(page);
				// Moves the touch point into the shown page's coordinates, adding the scroll
				// because page 1 lies one height below.
				int x = (int) ev.getX() + getScrollX() - current.getLeft();
				int y = (int) ev.getY() + getScrollY() - current.getTop();
				// Direction 1 asks whether content can still move toward its end, and -1 toward
				// its start; a page that can still scroll keeps the gesture.
				if (page == 0 && dy < -touchSlop && !canScroll(current, 1, x, y)) {
					dragging = true;
				} else if (page == 1 && dy > touchSlop && !canScroll(current, -1, x, y)) {
					dragging = true;
				}
				break;
			default:
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int height = getHeight();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				// On page 0 with height 1000, a finger 300 px above downY gives a scroll of 300;
				// the clamp keeps the scroll between the two pages.
				int target = (int) (page * height - (ev.getY() - downY));
				scrollTo(0, Math.max(0, Math.min(height, target)));
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				int moved = Math.abs(getScrollY() - page * height);
				// A move past a quarter of the height switches page: 300 of 1000 passes 250 and
				// goes to the other page, while 200 springs back.
				showPage(moved > height / 4 ? 1 - page : page);
				return true;
			default:
				return true;
		}
	}

	private void showPage(int newPage) {
		int targetY = newPage * getHeight();
		scroller.startScroll(0, getScrollY(), 0, targetY - getScrollY(), 300);
		ViewCompat.postInvalidateOnAnimation(this);
		// The listener hears the new page when the animation starts, not when it ends, and only if
		// the page changed.
		if (newPage != page) {
			page = newPage;
			if (nextPageListener != null) {
				nextPageListener.onDragNext(page);
			}
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	/** Whether view, or a view inside it under (x, y), can still scroll in the direction. */
	private static boolean canScroll(View view, int direction, int x, int y) {
		if (ViewCompat.canScrollVertically(view, direction)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Children are checked topmost first, and each recursion shifts the point into the
			// child's coordinates, including its own scroll.
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
						&& y >= child.getTop() && y < child.getBottom()
						&& canScroll(child, direction, x - child.getLeft() + child.getScrollX(),
								y - child.getTop() + child.getScrollY())) {
					return true;
				}
			}
		}
		return false;
	}
}
