/*
 * This view inflates a divider layout and sets its label from XML. Attribute 0 of the cutRule
 * styleable gives the text, and attribute 1 gives its color, with gray 666666 as the default. Only
 * the XML constructor inflates the layout, so the one-argument constructor leaves the view empty.
 */
package com.jalrarex.assist.master_worker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarex.assist.R;

public class CutRule extends LinearLayout {

    public CutRule(Context context) {
        super(context);
    }

    public CutRule(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_cut_rule,this);
        TextView tv_label = (TextView)view.findViewById(R.id.tv_label);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.cutRule);
        String label = ta.getString(0);
        int textColor = ta.getColor(1, getResources().getColor(R.color.color_font_gray_666666));
        // Both values are read before recycle, after which the TypedArray must not be used.
        ta.recycle();

        tv_label.setText(label);
        tv_label.setTextColor(textColor);
    }
}
