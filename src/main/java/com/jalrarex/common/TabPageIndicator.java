/*
 * Builds one equal-width text tab per page of a ViewPager's adapter, and paints a full-width
 * underline, thin dividers between tabs and an indicator line beneath them. setViewPager must come
 * first, because it stores the pager and notifyDataSetChanged reads the tabs from that pager's
 * adapter. setViewPager also subscribes to page changes. Scroll callbacks keep currentPosition and
 * currentOffset, which onDraw uses to slide the indicator between two tabs. Page selection sets
 * selectedPosition, which updateTabStyles uses to colour the selected tab's text. A tap on a tab
 * goes back to the pager as setCurrentItem.
 */
package com.jalrarex.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs of a ViewPager's page titles: a tap selects the page, and a line under the selected tab
 * follows the pager as it scrolls. Styled by the PagerSlidingTab attributes or the setters.
 */
public class TabPageIndicator extends HorizontalScrollView {

	/**
	 * How tabs share the width and how wide the line is. MODE_WEIGHT_NOEXPAND_NOSAME: the tabs
	 * share the width equally, and the line is as wide as the selected tab's text, not its tab.
	 */
	public enum IndicatorMode {
		MODE_WEIGHT_NOEXPAND_NOSAME
	}

	private final LinearLayout tabsContainer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager pager;
	private IndicatorMode indicatorMode = IndicatorMode.MODE_WEIGHT_NOEXPAND_NOSAME;
	private int currentPosition;
	private float currentOffset;
	private int selectedPosition;

	private int indicatorColor = 0xff666666;
	private int underlineColor = 0x1a000000;
	private int dividerColor = 0x1a000000;
	private int indicatorHeight;
	private int underlineHeight;
	private int dividerPadding;
	private int tabPadding;
	private int scrollOffset;
	private int tabBackground;
	private boolean textAllCaps;
	private int textSize;
	private int textColor = 0xff666666;
	private int textColorSelected = 0xff666666;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill-viewport stretches the tab container to at least this view's width, which the
		// weighted tabs then share; setWillNotDraw(false) lets onDraw run for the lines painted
		// under the tabs.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		// Defaults are in dp, converted to px with the screen density, e.g. 3 dp becomes 6 px at
		// density 2; any matching PagerSlidingTab attribute below replaces them.
		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (3 * density);
		underlineHeight = (int) (1 * density);
		dividerPadding = (int) (12 * density);
		tabPadding = (int) (16 * density);
		scrollOffset = (int) (52 * density);
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTab);
		indicatorColor = a.getColor(R.styleable.PagerSlidingTab_indicatorColor, indicatorColor);
		underlineColor = a.getColor(R.styleable.PagerSlidingTab_underlineColor, underlineColor);
		dividerColor = a.getColor(R.styleable.PagerSlidingTab_dividerColor, dividerColor);
		indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTab_indicatorHeight, indicatorHeight);
		underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTab_underlineHeight, underlineHeight);
		dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTab_pst_dividerPadding, dividerPadding);
		tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTab_tabPaddingLeftRight, tabPadding);
		scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTab_scrollOffset, scrollOffset);
		tabBackground = a.getResourceId(R.styleable.PagerSlidingTab_tabBackgrounds, 0);
		textAllCaps = a.getBoolean(R.styleable.PagerSlidingTab_pst_textAllCaps, false);
		a.recycle();
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				currentPosition = position;
				currentOffset = positionOffset;
				View tab = tabsContainer.getChildAt(position);
				if (tab != null) {
					// Keeps the point reached between this tab and the next scrollOffset px from
					// the left edge. For example, a tab at left 300 and width 200, half-way
					// through (0.5), with scrollOffset 104, scrolls to 300 + 100 - 104 = 296, and
					// never below 0.
					scrollTo(Math.max(0, tab.getLeft() + (int) (positionOffset * tab.getWidth()) - scrollOffset), 0);
				}
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				selectedPosition = position;
				updateTabStyles();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		notifyDataSetChanged();
	}

	/** Rebuilds the tabs from the pager's titles. */
	public void notifyDataSetChanged() {
		// Old tabs are dropped first, so repeated calls do not pile up duplicates; a null adapter
		// gives no tabs.
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			CharSequence title = adapter.getPageTitle(i);
			// A null title shows as empty text; with all-caps on, the title becomes a plain
			// upper-cased String and loses any styling.
			tab.setText(title == null ? "" : (textAllCaps ? title.toString().toUpperCase() : title));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			if (tabBackground != 0) {
				tab.setBackgroundResource(tabBackground);
			}
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 gives each tab an equal share of the container's width,
			// whatever its text.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		// Puts both the line and the highlighted text on the pager's current page, since no scroll
		// callback may have arrived yet.
		currentPosition = selectedPosition = pager.getCurrentItem();
		updateTabStyles();
	}

	/**
	 * Reapplies the text size, in px, and the colours to every built tab, so the setters that call
	 * it reach tabs that already exist.
	 */
	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tab.setTextColor(i == selectedPosition ? textColorSelected : textColor);
		}
		invalidate();
	}

	public void setIndicatorMode(IndicatorMode indicatorMode) {
		this.indicatorMode = indicatorMode;
		invalidate();
	}

	public void setDividerPadding(int px) {
		dividerPadding = px;
		invalidate();
	}

	public void setIndicatorColor(int color) {
		indicatorColor = color;
		invalidate();
	}

	public void setIndicatorHeight(int px) {
		indicatorHeight = px;
		invalidate();
	}

	public void setTextColorSelected(int color) {
		textColorSelected = color;
		updateTabStyles();
	}

	public void setTextColor(int color) {
		textColor = color;
		updateTabStyles();
	}

	/** The tabs' text size in pixels. */
	public void setTextSize(int px) {
		textSize = px;
		updateTabStyles();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = tabsContainer.getChildCount();
		if (count == 0) {
			return;
		}
		int height = getHeight();
		paint.setColor(underlineColor);
		// The underline spans the whole tab container, which can be wider than this view.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

		paint.setColor(dividerColor);
		// One 1 px divider at the right edge of each tab but the last, inset dividerPadding from
		// top and bottom.
		for (int i = 0; i < count - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawRect(tab.getRight() - 1, dividerPadding, tab.getRight(), height - dividerPadding, paint);
		}

		float[] line = lineOf(currentPosition);
		// Between pages each edge moves linearly toward the next tab's line: going from [40, 160]
		// to [260, 340] at offset 0.25, the line is [95, 205]. The last tab has no next one, so
		// its line stays put.
		if (currentOffset > 0 && currentPosition < count - 1) {
			float[] next = lineOf(currentPosition + 1);
			line[0] += (next[0] - line[0]) * currentOffset;
			line[1] += (next[1] - line[1]) * currentOffset;
		}
		paint.setColor(indicatorColor);
		canvas.drawRect(line[0], height - indicatorHeight, line[1], height, paint);
	}

	/** Left and right of the line under a tab: its text's width, centred in the tab. */
	private float[] lineOf(int position) {
		TextView tab = (TextView) tabsContainer.getChildAt(position);
		float center = (tab.getLeft() + tab.getRight()) / 2f;
		// Half of the text's width, capped at the tab's width: a tab spanning 0..200 with text 120
		// px wide gives [40, 160].
		float half = Math.min(tab.getWidth(), tab.getPaint().measureText(tab.getText().toString())) / 2f;
		return new float[] { center - half, center + half };
	}
}
