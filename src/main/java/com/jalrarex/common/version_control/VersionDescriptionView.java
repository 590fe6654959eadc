/*
 * Inflates version_description_view into itself and exposes setters for its icon and text, making
 * one row of the version notes.
 */
package com.jalrarex.common.version_control;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarex.common.R;

/**
 * One line of the update notes: an icon and its text.
 */
public class VersionDescriptionView extends LinearLayout {

	private final ImageView imageView;
	private final TextView textView;

	public VersionDescriptionView(Context context) {
		super(context);
		// Inflating with this view as root attaches the layout's children to it, so the
		// findViewById calls below resolve.
		View.inflate(context, R.layout.version_description_view, this);
		imageView = (ImageView) findViewById(R.id.iv_icon);
		textView = (TextView) findViewById(R.id.tv_content);
	}

	public void setImageView(int resId) {
		imageView.setImageResource(resId);
	}

	public void setTextView(String text) {
		textView.setText(text);
	}
}
