/*
 * Extends ScrollView so that one listener hears every change of scroll position, with both the new
 * and the old offsets.
 */
package com.jalrarex.assist.shop.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll to its listener.
 */
public class GybsScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(GybsScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener scrollViewListener;

    public GybsScrollView(Context context) {
        super(context);
    }

    public GybsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // super runs first, so the scroll state is already updated when the listener is told. With
        // no listener set, the scroll is handled as usual and nothing more happens.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
