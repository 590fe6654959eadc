/*
 * Attaches a global-layout listener to the activity's content view. On each layout it compares the
 * visible window bottom with the root view's height and sets the content's layout height from the
 * result.
 */
package com.jalrarex.assist.base;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏/透明状态栏的窗口里 adjustResize 不起作用: 软键盘弹出时按可见区域调整内容高度, 收起时复原.
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private final View content;
    private final FrameLayout.LayoutParams params;
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout frame = (FrameLayout) activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
        params = (FrameLayout.LayoutParams) content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        // The window is laid out under the status bar, so the usable height runs from the top.
        int usableHeight = visible.bottom;
        // Only a change is handled, because requestLayout triggers another global layout. The
        // previous value starts at 0, so the first pass always runs.
        if (usableHeight != usableHeightPrevious) {
            int fullHeight = content.getRootView().getHeight();
            int keyboard = fullHeight - usableHeight;
            // A gap of more than a quarter of the root counts as a keyboard. With a root of 1920
            // and a visible bottom of 1100, the gap is 820, which exceeds 480, so the height
            // becomes 1100. A bottom of 1920 gives a gap of 0, so the height goes back to
            // MATCH_PARENT.
            params.height = keyboard > fullHeight / 4 ? usableHeight : FrameLayout.LayoutParams.MATCH_PARENT;
            content.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }
}
