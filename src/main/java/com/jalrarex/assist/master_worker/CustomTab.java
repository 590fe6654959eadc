/*
 * A tab shows an icon and a text whose look depends on whether the tab is checked. The constructor
 * reads attributes of the customTab styleable by index: 0 is the text color, 1 the text, 2 the
 * text size and 3 the initial checked state. setCheckedStatus stores the state and sets an orange
 * or gray text color with the matching icon. Only the XML constructor inflates the layout.
 */
package com.jalrarex.assist.master_worker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarex.assist.R;

public class CustomTab extends LinearLayout {

    private boolean isChecked;
    private TextView mTextView;
    private ImageView imageView_icon;
    private int id;
    public CustomTab(Context context) {
        super(context);
    }

    public CustomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_custom_tab,this);
        imageView_icon = (ImageView)view.findViewById(R.id.imageView_icon);
        mTextView = (TextView)view.findViewById(R.id.textView);

        // The raw indices follow the attribute order within the customTab styleable; reordering
        // those attributes changes what each read returns.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.customTab);
        isChecked = ta.getBoolean(3, false);
        int textColor = ta.getColor(0, getResources().getColor(R.color.color_font_gray_8f8f8f));
        String text = ta.getString(1);
        // The int is passed to setTextSize, which treats it as sp, so the default gives 14sp.
        int textSize = ta.getInt(2, 14);
        ta.recycle();
        mTextView.setTextColor(textColor);
        mTextView.setTextSize(textSize);
        mTextView.setText(text);
        // An unchecked tab keeps the attribute color and the layout's icon; only the checked state
        // is applied here.
        if(isChecked) {
            setCheckedStatus(true);
        }

    }

    /**
     * Overrides any text color from XML with a fixed orange or gray, so the attribute color lasts
     * only until the first call.
     */
    public void setCheckedStatus(boolean isChecked) {
        this.isChecked = isChecked;
        if(this.isChecked) {
            mTextView.setTextColor(getResources().getColor(R.color.color_font_orange));
            imageView_icon.setImageResource(R.drawable.icon_worker_xuanzhong);
        }
        else {
            mTextView.setTextColor(getResources().getColor(R.color.color_font_gray_8f8f8f));
            imageView_icon.setImageResource(R.drawable.icon_worker_weixuanzhong);

        }
    }

    public boolean getCheckedStatus() {
        return isChecked;
    }

    public void setmText(String text) {
        mTextView.setText(text);
    }

    public int getTabId() {
        return this.id;
    }
}
