/*
 * Runs a banner. ImageAdapter builds one ImageView per picture, taken from drawable ids after
 * setNativeImageIds or from URLs after setIntentImageList. A runnable that reposts itself steps to
 * the next page every ROLL_DELAY ms from startRoll until the view is detached. Every page change,
 * by swipe or by timer, lights the matching dot and is passed on to the page listener. A tap on a
 * picture passes its index to the click listener.
 */
package com.jalrarex.assist.shop.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrarex.assist.shop.utils.ShopUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: a ViewPager of pictures (from URLs or drawables) that moves on to the next one every
 * few seconds once startRoll is called, with a row of dots for the current picture.
 */
public class RollViewPager extends ViewPager {

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    public interface OnClickItemListener {
        void onItemClick(int index);
    }

    /**
     * In milliseconds. It is used both for the first step after startRoll and for every step after
     * that.
     */
    private static final long ROLL_DELAY = 3000;

    private final List<String> urls = new ArrayList<String>();
    private int[] imageIds;
    private final List<View> dots = new ArrayList<View>();
    private OnPageSelectedListener onPageSelectedListener;
    private OnClickItemListener onClickItemListener;

    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            // The count is read on each tick, so pictures set after startRoll are picked up. With
            // one picture or none, the page stays where it is.
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) {
                // The modulo wraps the last picture back to the first: with 3 pictures, item 2
                // moves to item 0.
                setCurrentItem((getCurrentItem() + 1) % count);
            }
            // The runnable posts itself again on every tick, so rolling continues until
            // removeCallbacks stops it.
            postDelayed(this, ROLL_DELAY);
        }
    };

    public RollViewPager(Context context) {
        this(context, null);
    }

    public RollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered once in the constructor, so both timer steps and swipes update the dots and
        // reach the listener.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
                if (onPageSelectedListener != null) {
                    onPageSelectedListener.onPageSelected(position);
                }
            }
        });
    }

    public void setIntentImageList(ArrayList<String> imageUrls) {
        urls.clear();
        // The URLs are copied into the view's own list, so later changes to the caller's list do
        // not reach the pager until it is set again.
        urls.addAll(imageUrls);
        // imageIds is cleared because the adapter uses drawable ids whenever they are present.
        imageIds = null;
        setAdapter(new ImageAdapter());
    }

    public void setNativeImageIds(int[] ids) {
        urls.clear();
        imageIds = ids;
        setAdapter(new ImageAdapter());
    }

    /** Fills dotsLayout with one dot per picture, the current one lit. */
    public void setDots(int count, LinearLayout dotsLayout) {
        dotsLayout.removeAllViews();
        dots.clear();
        // Each dot is 6 dp square, with half that size as margin on each side.
        int size = ShopUtils.dip2px(getContext(), 6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            dotsLayout.addView(dot, lp);
            dots.add(dot);
        }
        // The current item is lit at once, without waiting for a page change. count should equal
        // the number of pictures, because showDot matches dots to pages by index.
        showDot(getCurrentItem());
    }

    private void showDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }

    public void startRoll() {
        // Removing the runnable first keeps repeated calls from stacking several copies of it,
        // which would step the pages faster.
        removeCallbacks(roll);
        postDelayed(roll, ROLL_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so the posted runnable no longer moves pages of a detached view.
        removeCallbacks(roll);
        super.onDetachedFromWindow();
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        this.onPageSelectedListener = listener;
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.onClickItemListener = listener;
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageIds != null ? imageIds.length : urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageIds != null) {
                image.setImageResource(imageIds[position]);
            } else {
                ShopUtils.loadImage(image, urls.get(position));
            }
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemListener != null) {
                        // position is fixed when each page is built, so a tap reports the index of
                        // the picture that was tapped.
                        onClickItemListener.onItemClick(position);
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
