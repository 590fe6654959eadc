/*
 * A row of five star images with a comment text view. Tapping the n-th star calls setStar(n),
 * which stores the score, tells the OnCheckedListener and redraws the stars, filling the first n
 * and emptying the rest. Attribute 0 of the starLevel styleable, true by default, decides whether
 * the stars take taps. A row that does not take taps can still be set by calling setStar.
 * getStarComment exposes the text view so that the host can write a prompt for the chosen score.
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

public class StarLevel extends LinearLayout implements View.OnClickListener{

    private ImageView[] stars;
    private OnCheckedListener listener;
    private TextView tv_star_comment;
    /**
     * Last value passed to setStar; 0 until the first call.
     */
    private int score;

    public StarLevel(Context context) {
        super(context);
    }

    public StarLevel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_star_level, this);
        tv_star_comment = (TextView)view.findViewById(R.id.tv_star_comment);
        stars =  new ImageView[5];
        stars[0] = (ImageView)view.findViewById(R.id.iv_star1);
        stars[1] = (ImageView)view.findViewById(R.id.iv_star2);
        stars[2] = (ImageView)view.findViewById(R.id.iv_star3);
        stars[3] = (ImageView)view.findViewById(R.id.iv_star4);
        stars[4] = (ImageView)view.findViewById(R.id.iv_star5);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.starLevel);
        Boolean isClick = ta.getBoolean(0, true);
        ta.recycle();
        // When the attribute is false, no star gets a listener and the row only displays.
        if(isClick) {
            for(ImageView iv:stars) {
                iv.setOnClickListener(this);
            }
        }
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_star1:setStar(1);break;
            case R.id.iv_star2:setStar(2);break;
            case R.id.iv_star3:setStar(3);break;
            case R.id.iv_star4:setStar(4);break;
            case R.id.iv_star5:setStar(5);break;
        }
    }

    /**
     * The listener hears the raw index before the stars are redrawn. For index 3, stars 0 to 2 are
     * filled and 3 to 4 emptied. An index of 0 empties all five, and any index above 5 fills all
     * five.
     */
    public void setStar(int index) {
        score = index;
        if(listener!=null) {
            // The evaluation screen's listener reloads its prompt and comment labels for this
            // score.
            listener.onChecked(score);
        }
        for(int i=0;i<stars.length;i++){
            if(i<index) {
                stars[i].setImageResource(R.drawable.icon_manpingxing);
            }
            else
                stars[i].setImageResource(R.drawable.icon_kongpingxing);
        }
    }

    interface OnCheckedListener {
        public void onChecked(int score);
    }

    public TextView getStarComment() {
        return tv_star_comment;
    }
}
