package com.jalrarex.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView as tall as all its rows, for use inside a ScrollView.
 */
public class GybsExpandableListView extends ExpandableListView {

	public GybsExpandableListView(Context context) {
		super(context);
	}

	public GybsExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
