package com.jalrarex.common;

import android.view.View;

/**
 * A click listener that passes on to onNoDoubleClick only clicks a second or more after the last
 * one it passed.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

	private static final long MIN_CLICK_DELAY = 1000;
	private long lastClickTime;

	@Override
	public void onClick(View v) {
		long now = System.currentTimeMillis();
		if (now - lastClickTime >= MIN_CLICK_DELAY) {
			lastClickTime = now;
			onNoDoubleClick(v);
		}
	}

	public void onNoDoubleClick(View v) {
	}
}
