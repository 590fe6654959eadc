/*
 * Title bar view that inflates its layout into itself and configures it from XML attributes. The
 * attribute constructor looks up the center title, left icon, right text and right image, then
 * init sets both texts and shows or hides the left icon and right text. The getters hand out those
 * child views so callers can wire clicks and images. With the one-argument constructor nothing is
 * inflated, so every child field stays null.
 */
package com.jalrarex.assist.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarex.assist.R;

public class TitleRelativeLayout extends RelativeLayout{

    private TextView tv_title;	//中间的标题
    private ImageView titleLeft;	//左边的图标
    private TextView tv_right;		//右边的文字
    private ImageView imageView_right;//右边的图标
    public TitleRelativeLayout(Context context) {
        super(context);
    }

    public TitleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_relativelayout_title,this);
        tv_title = (TextView) view.findViewById(R.id.title_tv_textview);
        titleLeft = (ImageView) view.findViewById(R.id.title_iv_left);
        tv_right = (TextView) view.findViewById(R.id.title_tv_right);
        imageView_right= (ImageView) view.findViewById(R.id.title_im_right);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        // Attributes are read by position: indexes 0 and 1 as texts, and 2 and 3 as booleans.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.titleRelativeLayout);
        String titleText = typedArray.getString(0);
        String titleRightText = typedArray.getString(1);

        tv_title.setText(titleText);
        tv_right.setText(titleRightText);

        // Both flags default to true, so an unset attribute leaves the view visible.
        Boolean isLeft = typedArray.getBoolean(2, true);
        Boolean isRight = typedArray.getBoolean(3, true);

        if(isLeft){
            titleLeft.setVisibility(View.VISIBLE);
        }else{
            titleLeft.setVisibility(View.GONE);
        }
        // This flag affects only the right text; the right image keeps its layout visibility.
        if(isRight){
            tv_right.setVisibility(View.VISIBLE);
        }else{
            tv_right.setVisibility(View.GONE);
        }
        // The TypedArray must be recycled after the last read.
        typedArray.recycle();
    }

    public TextView getTitleText() { return tv_title;}

    public void setTitleText(String str) {
        tv_title.setText(str);
    }

    public ImageView getTitleLeft() {
        return titleLeft;
    }

    public TextView getTitleRight() {
        return tv_right;
    }
    public ImageView getImageViewRight(){
        return imageView_right;
    }
}
