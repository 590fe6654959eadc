/*
 * Vertical layout that builds, on each setAdapter call, a 45dp row of equal-width radio-button
 * tabs, a thin indicator strip one tab wide, and a ViewPager below them. Tabs and pages drive each
 * other. Checking a tab moves the indicator and sets the pager's item. Selecting a page moves the
 * indicator and checks the matching tab. The indicator position is computed from mViewPagerWidth,
 * which a global layout listener and window focus changes keep current. The style setters only
 * store values, so they must be called before setAdapter to have any effect.
 */
package com.jalrarex.assist.shop.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.concurrent.atomic.AtomicInteger;

public class IndicatorViewPager extends LinearLayout {
	
	private Context context;
	private RadioGroup tabGroup;
	private View indicator;
	private ViewPager pager;
	
	private PagerAdapter pagerAdapter;
	/**
	 * Tab titles; their count sets the number of tabs, the indicator's share of the width and the
	 * offscreen page limit.
	 */
	private String[] text;
	private int titleBgColor=0x00000000;
	private int checkTrueColor = 0xff000000;
	private int checkFalseColor = 0xffffffff;
	private int checkTrueBgColor;
	private int checkFalseBgColor;
	private int textSp=10;
	private int indicatorColor = 0xffff0000;
	/**
	 * Height of the indicator strip in dp, converted through dip2px when the strip is built.
	 */
	private int indicatorHeight=4;
	
	/**
	 * Touch-down position and indicator X, recorded by MyOnTouchListener and reset to 0 by
	 * setAdapter.
	 */
	private float startX;
	private float startIndicatorX;
	private int mCurPage;
	/**
	 * Pager width in pixels, divided by the tab count to place the indicator.
	 */
	private int mViewPagerWidth;
	
	private OnMyPagerChangeListener onMyPagerChangeListener;
	/**
	 * Kept so that a rebuild can remove the previous listener before adding a new one, rather than
	 * piling them up.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	
	public IndicatorViewPager(Context context) {
        this(context, null);
    }
	
	public IndicatorViewPager(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.setOrientation(LinearLayout.VERTICAL);
      this.context = context;
    }
	
	private void initView(){
		//绘制线性布局横向。
		LinearLayout titleLayout = new LinearLayout(context);
		LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,dip2px(45));
		titleLayout.setLayoutParams(titleLayoutParams);
		titleLayout.setPadding(0, 0, 0, 0);;
		titleLayout.setBackgroundColor(titleBgColor);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		//绘制title的RadioButton group
		tabGroup = new RadioGroup(context);
		LayoutParams tabGroupParams = new LayoutParams(LayoutParams.MATCH_PARENT,dip2px(45));
		tabGroup.setLayoutParams(tabGroupParams);
		tabGroup.setPadding(0, 0, 0, 0);
		tabGroup.setBackgroundColor(titleBgColor);
		tabGroup.setOrientation(LinearLayout.HORIZONTAL);
		for(int i=0;i<text.length;i++){
			RadioButton tab = new RadioButton(context);
			// Zero width with weight 1 splits the row equally among all tabs.
			RadioGroup.LayoutParams tabParams = new RadioGroup.LayoutParams(0, LayoutParams.MATCH_PARENT);
			tabParams.weight=1;
			tab.setLayoutParams(tabParams);
			// A transparent button drawable hides the radio circle, so only the text and
			// background show.
			tab.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, dip2px(5), 0, dip2px(5));
			// onCheckedChanged gets the page index as this id minus the first tab's id. The tabs
			// therefore need consecutive ids, which this loop gives by drawing them one after
			// another.
			tab.setId(getgenerateId());
			tab.setText(text[i]);
			// Checked tabs use checkTrueColor and unchecked tabs use checkFalseColor.
			tab.setTextColor(new ColorStateList(new int[][] {{ android.R.attr.state_checked },{ -android.R.attr.state_checked }}, 
					new int[]{ checkTrueColor, checkFalseColor }));
			// The sp size is converted to pixels here, so the size is set in PX units to avoid
			// scaling it twice.
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2px(textSp));;
			tab.setBackgroundDrawable(getStateListDrawable(checkTrueBgColor, checkFalseBgColor));
			tabGroup.addView(tab);
		}
		//绘制线性布局横向。
		LinearLayout linearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams paramsLinearLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,dip2px(indicatorHeight));
		linearLayout.setLayoutParams(paramsLinearLayout);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		// With the weight sum equal to the tab count and the indicator's weight at 1, the
		// indicator is one tab wide; with 4 tabs it spans a quarter of the row.
		linearLayout.setWeightSum(text.length);
		indicator = new View(context);
		LinearLayout.LayoutParams paramsIndicator = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		paramsIndicator.weight=1;
		indicator.setLayoutParams(paramsIndicator);
		indicator.setBackgroundColor(indicatorColor);
		linearLayout.addView(indicator);
		//绘制viewpager
		pager = new ViewPager(context);
		LinearLayout.LayoutParams pagerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		pager.setLayoutParams(pagerLayoutParams);
		//添加视图和布局监听
		titleLayout.addView(tabGroup);
		addView(titleLayout);
		addView(linearLayout);
		addView(pager);
		if(layoutListener!=null){
			getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		}
		getViewTreeObserver().addOnGlobalLayoutListener(layoutListener = new ViewTreeObserver.OnGlobalLayoutListener(){
			@Override
			public void onGlobalLayout() {
				// Runs on every layout pass, so the width tracks resizes.
				mViewPagerWidth = pager.getWidth();
			}
		});
	}
	
	private void initData(){
		// A limit equal to the page count keeps every page alive when moving between tabs.
		pager.setOffscreenPageLimit(text.length);
		pager.setAdapter(pagerAdapter);
		pager.setOnTouchListener(new MyOnTouchListener());
		pager.setOnPageChangeListener(new MyOnPageChangeListener());
		tabGroup.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
		// Checking the first tab fires MyOnCheckedChangeListener, which puts the indicator at 0
		// and the pager on page 0.
		tabGroup.check(tabGroup.getChildAt(0).getId());
	}
	
	@Override  
    public void onWindowFocusChanged(boolean hasFocus) {  
        super.onWindowFocusChanged(hasFocus);  
        // Also refreshes the width when focus is gained.
        if(hasFocus && pager!=null){
        	mViewPagerWidth = pager.getWidth();
        }
    }
	
	public void setOnMyPagerChangeListener(OnMyPagerChangeListener onMyPagerChangeListener){
		this.onMyPagerChangeListener = onMyPagerChangeListener;
	}
	
	private class MyOnTouchListener implements OnTouchListener{
		@SuppressLint("ClickableViewAccessibility") @Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only ACTION_DOWN is recorded, and returning false leaves the event for the pager to
			// handle.
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				startX = event.getX();
				startIndicatorX = indicator.getX();
				break;
			}
			return false;
		}
	}
	
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrollStateChanged(int state) {
		}
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}
		@Override
		public void onPageSelected(int position) {
			mCurPage = position;
			// Integer division comes first: a width of 1080 with 4 tabs gives 270 per tab, so page
			// 2 animates the indicator to 540 over 200 ms.
			ObjectAnimator.ofFloat(indicator, "X", indicator.getX(), mViewPagerWidth/text.length*position).setDuration(200).start();
			// Checking the tab fires onCheckedChanged, which repeats the animation and calls
			// setCurrentItem with this same page.
			tabGroup.check(tabGroup.getChildAt(position).getId());
			if(onMyPagerChangeListener!=null){
				onMyPagerChangeListener.onMyPageSelected(position);
			}
		}
	}
	
	private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// For example, if the first tab's id is 7 and the checked id is 9, this selects page
			// 2.
			int curPage = checkedId-group.getChildAt(0).getId();
			ObjectAnimator.ofFloat(indicator, "X", indicator.getX(),mViewPagerWidth/text.length*curPage).setDuration(200).start();
			pager.setCurrentItem(curPage);
		}
	}
	
	private	int dip2px(float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds half up: 45dp at density 1.5 gives 67.5 + 0.5, which becomes 68.
		return (int) (dpValue * scale + 0.5f);
	}
	
	private int sp2px(float spValue) {
        // Truncates rather than rounds.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }
    
    private final static AtomicInteger sNextGeneratedId = new AtomicInteger(1);
    /**
     * The compare-and-set loop returns the current counter and advances it atomically, wrapping to
     * 1 above 0x00FFFFFF, so ids stay between 1 and 0x00FFFFFF.
     */
    private int getgenerateId() {
        int result;
        int newValue;
        do {
            result = sNextGeneratedId.get();
            newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1;
        } while (!sNextGeneratedId.compareAndSet(result, newValue));
        return result;
    }
    
    public void setTitleTextColor(int checkTrueColor,int checkFalseColor){
    	this.checkTrueColor=checkTrueColor;
    	this.checkFalseColor=checkFalseColor;
    }
    
    public void setTitleTextBgColor(int checkTrueBgColor,int checkFalseBgColor){
    	this.checkTrueBgColor=checkTrueBgColor;
    	this.checkFalseBgColor=checkFalseBgColor;
    }
    
    /**
     * Maps the checked state to the first colour and the unchecked state to the second, as each
     * tab's background.
     */
    private StateListDrawable getStateListDrawable(int checkTrueBgColor,int checkFalseBgColor){
    	StateListDrawable listDrawable = new StateListDrawable();
    	listDrawable.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(checkTrueBgColor));
    	listDrawable.addState(new int[]{-android.R.attr.state_checked}, new ColorDrawable(checkFalseBgColor));
    	return listDrawable;
    }
    
    public void setTitleTextSize(int sp){
    	this.textSp=sp;
    }
    
    public void setTitleBackgroundColor(int color){
    	this.titleBgColor=color;
    }
    
    /**
     * 设置指示器的颜色
     */
    public void setIndicatorColor(int color){
    	this.indicatorColor=color;
    }
    
    /**
     * 设置指示器的高度,单位为dp
     */
    public void setIndicatorHeight(int dp){
    	this.indicatorHeight=dp;
    }
    
    /**
     * Drops all child views and rebuilds them from the current style fields. initView must run
     * before initData, because initData uses the pager and tab group it creates. title needs at
     * least one entry, since initData checks child 0.
     */
    public void setAdapter(String[] title,PagerAdapter adapter){
    	this.removeAllViews();
    	startX=0;
    	startIndicatorX=0;
    	mCurPage = 0;
    	this.text=title;
    	this.pagerAdapter = adapter;
    	initView();
    	initData();
    }
    
    /**
     * Called from onPageSelected after the tab is checked, with the new page index.
     */
    public interface OnMyPagerChangeListener{
    	public void onMyPageSelected(int position);
    }
}
