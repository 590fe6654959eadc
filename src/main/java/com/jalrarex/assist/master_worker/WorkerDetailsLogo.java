/*
 * Compound view that inflates a title and ten round image slots, shows service logos in the
 * leading slots, and pops a small description bubble above a tapped logo. Only the two-argument
 * constructor, which is the one used when inflating from XML, inflates children. An instance built
 * with just a Context has null views, so setLogoTitle and setLogoData need the XML path. Each tap
 * builds a new PopupWindow and stores it in a field so that tapping the bubble can dismiss it.
 */
package com.jalrarex.assist.master_worker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.MainApp;
import com.jalrarex.assist.base.UserConfInfo;
import com.jalrarex.common.ImageLocal;
import com.jalrarex.common.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WorkerDetailsLogo extends LinearLayout{
    private TextView tv_logoTitle;
    private RoundImageView[] imageViews;
    /**
     * Holds the most recently shown popup; the bubble's own click listener dismisses whichever
     * window this holds when clicked.
     */
    private PopupWindow mPopupWindow;
    public WorkerDetailsLogo(Context context) {
        super(context);
    }


    public WorkerDetailsLogo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_worker_details_logo, this);
        tv_logoTitle = (TextView) view.findViewById(R.id.tv_logo_title);
        // Ten slots indexed by position; setLogoData writes slot i from entity i.
        imageViews = new RoundImageView[10];
        imageViews[0] = (RoundImageView) view.findViewById(R.id.iv_logo1);
        imageViews[1] = (RoundImageView) view.findViewById(R.id.iv_logo2);
        imageViews[2] = (RoundImageView) view.findViewById(R.id.iv_logo3);
        imageViews[3] = (RoundImageView) view.findViewById(R.id.iv_logo4);
        imageViews[4] = (RoundImageView) view.findViewById(R.id.iv_logo5);
        imageViews[5] = (RoundImageView) view.findViewById(R.id.iv_logo6);
        imageViews[6] = (RoundImageView) view.findViewById(R.id.iv_logo7);
        imageViews[7] = (RoundImageView) view.findViewById(R.id.iv_logo8);
        imageViews[8] = (RoundImageView) view.findViewById(R.id.iv_logo9);
        imageViews[9] = (RoundImageView) view.findViewById(R.id.iv_logo10);
    }

    public void setLogoTitle(String str) {
        tv_logoTitle.setText(str);
    }

    /**
     * Each entity makes its slot visible, loads its logo and gets a tap listener. Slots past the
     * array's length are left untouched. The listener captures the index, so a tap shows that
     * entity's description and the index decides bubble placement.
     */
    public void setLogoData(final UserConfInfo.T_SP_Entity[] t_sp_entities) {
        for (int i = 0;i<t_sp_entities.length;i++) {
            final int finalI = i;
            imageViews[i].setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(t_sp_entities[finalI].logo,imageViews[finalI]);
            ImageLocal.LoadImage(t_sp_entities[i].logo,imageViews[i]);
            final int finalI1 = i;
            imageViews[finalI].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopWindow(imageViews[finalI],t_sp_entities[finalI1].discript,finalI);
                }
            });
        }
    }
    /**
     * Text longer than 10 characters is split after the tenth onto a second line, and 33 px are
     * added to the upward offset to fit it. Example: a 14-character text becomes 10 characters, a
     * newline and 4 characters.
     */
    private void showPopWindow(View view,String describe,int logoIndex) {
        int add = 0;

        View popuView = View.inflate(MainApp.getInstance(), R.layout.pop_worker_logo_describe, null);
        TextView tv_describe = (TextView) popuView.findViewById(R.id.tv_describe);
        if (describe.length() > 10) {
            add += 33;
            String s = describe.substring(0, 10);
            String s1 = describe.substring(10, describe.length());
            describe = s + "\n" + s1;
        }
        tv_describe.setText(describe);

        popuView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        // The bubble sizes itself to its text; focusable and outside-touchable let a touch
        // elsewhere or the back key close it.
        mPopupWindow = new PopupWindow(popuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow可获取焦点
        mPopupWindow.setFocusable(true);
        // 设置PopupWindow是否能响应外部点击事件
        mPopupWindow.setOutsideTouchable(true);
        //设置背景和水平偏移
        int baifuwujuli = 0;
        // The slot index picks the bubble background and horizontal offset. Slots 4 and 9 use the
        // right-pointing bubble shifted 360 px left, and slot 5 uses the left one with no shift.
        // Every other slot shifts left by the anchor's width.
        switch (logoIndex) {
            case 0:
                popuView.setBackgroundResource(R.drawable.logo_msbj);
                baifuwujuli = -view.getWidth();
                break;
            case 4:
                popuView.setBackgroundResource(R.drawable.icon_youfuchuang);
                baifuwujuli = -360;
                break;
            case 5:
                popuView.setBackgroundResource(R.drawable.icon_zuofuchuang);
                baifuwujuli = 0;
                break;
            case 9:
                popuView.setBackgroundResource(R.drawable.icon_youfuchuang);
                baifuwujuli = -360;
                break;
            default:
                popuView.setBackgroundResource(R.drawable.logo_msbj);
                baifuwujuli = -view.getWidth();
                break;

        }
        // A background drawable is set, here fully transparent, because PopupWindow needs one to
        // handle outside touches.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // showAsDropDown places the bubble under the anchor, and the negative y lifts it above
        // instead. Example: a 60 px anchor with two-line text gives -(90 + 20 + 33) = -143.
        mPopupWindow.showAsDropDown(view, baifuwujuli, -(view.getHeight() * 3 / 2 + 20 + add));

    }
}
