/*
 * A selectable comment label with a text and a sign icon. The checked state picks the background
 * and the text color: the 29px style with orange text, or the ddd29px style with gray text.
 * setIv_workerSign chooses one of four icons from the checked state and the sign kind. The initial
 * state comes from attribute 0 of the workerComment styleable, and only the XML constructor reads
 * it. setChecked stores the new state before it sets the icon, so the icon matches that state.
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

public class WorkerCommentLabel extends LinearLayout {

    private TextView tv_workerReputation;
    private ImageView iv_workerSign;
    private LinearLayout linearLayout;
    /**
     * Boxed, and assigned only by initView or setChecked; getCheckedStatus unboxes it.
     */
    private Boolean checked;

    public WorkerCommentLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

	/**
	 * Draws the initial state from the attribute without an icon; the sign image is set only later
	 * through setChecked or setIv_workerSign.
	 */
	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_worker_comment, this);
        linearLayout = (LinearLayout)findViewById(R.id.ll_comment);
		tv_workerReputation = (TextView)view.findViewById(R.id.tv_worker_reputation);
        iv_workerSign = (ImageView)view.findViewById(R.id.iv_worker_sign);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.workerComment);
        checked = ta.getBoolean(0, false);
        ta.recycle();
        if(checked) {
            linearLayout.setBackgroundResource(R.drawable.textview_style_29px);
            tv_workerReputation.setTextColor(getResources().getColor(R.color.color_font_orange));
        }
        else {
            linearLayout.setBackgroundResource(R.drawable.textview_style_ddd29px);
            tv_workerReputation.setTextColor(getResources().getColor(R.color.color_font_gray_8f8f8f));
        }
	}
    /**
     * Inflates nothing, so the text, icon and layout fields stay null.
     */
    public WorkerCommentLabel(Context context) {
        super(context);
    }

    public void setTv_workerReputation(String tv_workerReputation) {
        this.tv_workerReputation.setText(tv_workerReputation);
    }

    public void setChecked(Boolean checked, Boolean isWorkerSign) {
        // Must come before setIv_workerSign, which reads checked to pick the lit or gray icon.
        this.checked = checked;
        setIv_workerSign(isWorkerSign);
        // Same background and color pairs as initView, so XML state and later changes look alike.
        if(checked) {
            linearLayout.setBackgroundResource(R.drawable.textview_style_29px);
            tv_workerReputation.setTextColor(getResources().getColor(R.color.color_font_orange));
        }
        else {
            linearLayout.setBackgroundResource(R.drawable.textview_style_ddd29px);
            tv_workerReputation.setTextColor(getResources().getColor(R.color.color_font_gray_8f8f8f));
        }
    }

    public boolean getCheckedStatus() {
        return this.checked;
    }

    /**
     * Four cases: sign kind true gives icon_ding when checked and icon_huiding when not, and false
     * gives icon_caidianliang or icon_huicai.
     */
    public void setIv_workerSign(Boolean isWorkerSign) {
        if(isWorkerSign) {
            if(checked)
                iv_workerSign.setImageResource(R.drawable.icon_ding);
            else
                iv_workerSign.setImageResource(R.drawable.icon_huiding);
        }
        else {
            if(checked) {
                iv_workerSign.setImageResource(R.drawable.icon_caidianliang);
            }
            else {
                iv_workerSign.setImageResource(R.drawable.icon_huicai);
            }
        }
    }
}
