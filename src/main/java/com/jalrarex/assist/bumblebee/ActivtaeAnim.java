/*
 * A LinearLayout that inflates its own layout into itself and, once built, starts one combined
 * translate and rotate animation on the inner image. All three constructors call init, so it acts
 * the same whether it is created in code or from XML.
 */
package com.jalrarex.assist.bumblebee;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrarex.assist.R;

public class ActivtaeAnim extends LinearLayout {

    private Animation translateAnimation = null;
    private Animation rotateAnimation = null;
    private ImageView imageview;

    public ActivtaeAnim(Context context) {
        super(context);
        init(context);
    }

    public ActivtaeAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActivtaeAnim(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the parent attaches the inflated views to this layout, so mView is this
        // layout itself.
        View mView = mInflater.inflate(R.layout.layout_activte_anim, this);
        imageview = (ImageView) mView.findViewById(R.id.imageview);
        translateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.translate);
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        // true makes both child animations share one interpolator.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translateAnimation);
        set.addAnimation(rotateAnimation);
        // Setting the duration on the set also sets it on each child, so both run for 10 s
        // whatever their own files say.
        set.setDuration(10000);
        imageview.startAnimation(set);
    }

}
