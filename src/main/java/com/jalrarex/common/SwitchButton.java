/*
 * Two-state toggle view: each click flips a boolean, queues a repaint and reports the new state to
 * an optional listener, and onDraw paints the track for that state, a square knob at one end and
 * the outline on top. The view registers itself as its own click listener, so another click
 * listener set on it would stop the toggling.
 */
package com.jalrarex.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a tap flips it and tells the OnChangeListener. Drawn from switch_bottom (the
 * track, tinted by state through switch_mask when off), switch_btn_pressed (the knob, left when
 * off, right when on) and switch_frame (the outline).
 */
public class SwitchButton extends View implements View.OnClickListener {

	public interface OnChangeListener {
		void onChange(SwitchButton sb, boolean state);
	}

	private boolean state;
	private OnChangeListener listener;
	private final Drawable bottom;
	private final Drawable mask;
	private final Drawable button;
	private final Drawable frame;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		bottom = getResources().getDrawable(R.drawable.switch_bottom);
		mask = getResources().getDrawable(R.drawable.switch_mask);
		button = getResources().getDrawable(R.drawable.switch_btn_pressed);
		frame = getResources().getDrawable(R.drawable.switch_frame);
		setOnClickListener(this);
	}

	public void setOnChangeListener(OnChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The state flips before the listener runs, so a listener reading the view sees the new
		// state.
		state = !state;
		invalidate();
		if (listener != null) {
			listener.onChange(this, state);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Asks for 52 by 30 dp, e.g. 104 by 60 px at density 2, unless the parent's spec fixes or
		// caps the size.
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		Drawable track = state ? bottom : mask;
		track.setBounds(0, 0, w, h);
		track.draw(canvas);
		// The knob is a square as tall as the view: at w 104 and h 60 it spans 0..60 when off and
		// 44..104 when on.
		int left = state ? w - h : 0;
		button.setBounds(left, 0, left + h, h);
		button.draw(canvas);
		frame.setBounds(0, 0, w, h);
		frame.draw(canvas);
	}
}
