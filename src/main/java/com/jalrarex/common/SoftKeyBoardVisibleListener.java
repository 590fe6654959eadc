package com.jalrarex.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a listener when the soft keyboard appears or goes: the keyboard is taken to be up while
 * the visible part of the window is less than four fifths of the root view's height.
 */
public class SoftKeyBoardVisibleListener {

	public interface OnSoftKeyBoardVisibleListener {
		void onSoftKeyBoardVisible(boolean visible);
	}

	private boolean visible;

	public void addOnSoftKeyBoardVisibleListener(Activity activity, final OnSoftKeyBoardVisibleListener listener) {
		final View decorView = activity.getWindow().getDecorView();
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				decorView.getWindowVisibleDisplayFrame(rect);
				int height = decorView.getRootView().getHeight();
				boolean nowVisible = height > 0 && rect.height() < height * 4 / 5;
				if (nowVisible != visible) {
					visible = nowVisible;
					listener.onSoftKeyBoardVisible(visible);
				}
			}
		});
	}
}
