/*
 * Builds a paged view with a row of equal-width text tabs on top, a thin sliding indicator strip
 * below them and a ViewPager filling the rest. The style setters only store values: they must be
 * called before setAdapter, which discards any earlier children and then builds the whole view
 * from the titles and the adapter. Tab checks and page selections drive each other, so tapping a
 * tab moves the pager and swiping the pager checks the matching tab. Each path animates the
 * indicator to the page index times one tab width, using the pager width cached when the window
 * gains focus.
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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.concurrent.atomic.AtomicInteger;

public class IndicatorViewPagerEx extends LinearLayout{
	private Context context;
	private ViewPager pager;
	private View indicator;
	private RadioGroup tabGroup;
	/**
	 * Pager width in pixels, cached on window focus; it stays 0 until then, so every indicator
	 * target X is 0 before that point.
	 */
	private int mViewPagerWidth;
	private float startX;
	private float startIndicatorX;
	private String[] text;
	private PagerAdapter pagerAdapter;
	/**
	 * Index of the last page reported selected; a touch release snaps the indicator back to this
	 * page's slot.
	 */
	private int mCurPage;
	/**
	 * 标题栏的背景颜色默认透明
	 */
	private int titleBgColor=0;
	/**
	 * 选中标签字体颜色
	 */
	private int checkTrueColor=Color.BLACK;
	/**
	 * 未选中标签字体颜色
	 */
	private int checkFalseColor=Color.WHITE;
	/**
	 * 标签字体大小SP
	 */
	private int textSp=10;
	/**
	 * 选择条的颜色
	 */
	private int indicatorColor = Color.RED;
	/**
	 * 选择条的高
	 */
	private int indicatorHeight = 4;
	/**
	 * 未选择标签的背景颜色
	 */
	private int checkFalseBgColor;
	/**
	 * 选中标签的背景颜色
	 */
	private int checkTrueBgColor;
	
	private OnMyPagerChangeListener onMyPagerChangeListener;
	
	public IndicatorViewPagerEx(Context ctx){
		this(ctx,null);
	}
	public IndicatorViewPagerEx(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		setOrientation(LinearLayout.VERTICAL);
		this.context = ctx;
	}
	
	private void initView(){
		//creat tabs layout
		tabGroup = new RadioGroup(context);
		// The tab row height is fixed at 50dp regardless of text size.
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(50));
		tabGroup.setLayoutParams(params);
		tabGroup.setBackgroundColor(titleBgColor);
		tabGroup.setOrientation(RadioGroup.HORIZONTAL);
		for(int i=0;i<text.length;i++){
			RadioButton tab = new RadioButton(context);
			// Zero width with weight 1 shares the row equally among all tabs.
			RadioGroup.LayoutParams params1 = new RadioGroup.LayoutParams(0,LayoutParams.MATCH_PARENT);
			params1.weight=1;
			tab.setLayoutParams(params1);
			tab.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, dip2px(5), 0, dip2px(5));
			// Ids come from a counter that increases by one per tab, which the checked-change
			// listener relies on to turn an id back into a page index.
			tab.setId(getgenerateId());
			tab.setText(text[i]);
			// Checked tabs draw their text in checkTrueColor and unchecked ones in
			// checkFalseColor, so the colors follow the selection without code.
			tab.setTextColor(new ColorStateList(
					new int[][]{
			            new int[]{ android.R.attr.state_checked},
			            new int[]{-android.R.attr.state_checked},
			            },
					new int[]{
							checkTrueColor, 
							checkFalseColor
							}
					));
			tab.setTextSize(textSp);
			tab.setBackgroundDrawable(getStateListDrawable(checkTrueBgColor,checkFalseBgColor));
			tabGroup.addView(tab);
		}
		
		//creat bottom indicator
		LinearLayout indicatorContainer = new LinearLayout(context);
		android.widget.LinearLayout.LayoutParams params2 = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(indicatorHeight));
		indicatorContainer.setLayoutParams(params2);
		indicatorContainer.setBackgroundColor(Color.parseColor("#E5E9EF"));
		indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
		// A weight sum of the tab count and an indicator weight of 1 make the indicator exactly
		// one tab wide, e.g. a third of the strip for three titles.
		indicatorContainer.setWeightSum(text.length);
		indicator = new View(context);
		android.widget.LinearLayout.LayoutParams params3 = new android.widget.LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		params3.weight=1;
		indicator.setLayoutParams(params3);
		indicator.setBackgroundColor(indicatorColor);
		indicatorContainer.addView(indicator);
		
		//creat viewpager;
		pager = new ViewPager(context);
		android.widget.LinearLayout.LayoutParams params4 = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pager.setLayoutParams(params4);
		
		addView(tabGroup);
		addView(indicatorContainer);
		addView(pager);
	}
	private void initData(){
		// A limit equal to the title count keeps every page alive instead of recreating pages as
		// they scroll off.
		pager.setOffscreenPageLimit(text.length);//总页数
		pager.setAdapter(pagerAdapter);
		pager.setOnTouchListener(new MyOnTouchListener());
		pager.setOnPageChangeListener(new MyOnPageChangeListener());
		tabGroup.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
		// Checking the first tab fires the checked-change listener, which places the indicator and
		// shows page 0.
		tabGroup.check(tabGroup.getChildAt(0).getId());
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus && pager!=null){
			mViewPagerWidth = pager.getWidth();
		}
	}
	
	public void setOnMyPagerChangeListener(OnMyPagerChangeListener onMyPagerChangeListener) {
		this.onMyPagerChangeListener = onMyPagerChangeListener;
	}
	
	private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Tab ids are consecutive, so for example ids 7, 8 and 9 map the checked id 9 to page
			// 2.
			int curPage = checkedId-group.getChildAt(0).getId();
			 // The target is computed in integers: width 1000 with 3 tabs gives 333 per tab, so
			 // page 2 lands at 666.
			 ObjectAnimator.ofFloat(indicator, "X", indicator.getX(),mViewPagerWidth/text.length*curPage).setDuration(200).start();
			pager.setCurrentItem(curPage);
		}
	}
	
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}
		@Override
		public void onPageSelected(int pos) {
			mCurPage = pos;
			 ObjectAnimator.ofFloat(indicator, "X", indicator.getX(),mViewPagerWidth/text.length*pos).setDuration(200).start();
			// Keeps the tab row in step when the page changes by swiping rather than by tapping a
			// tab.
			tabGroup.check(tabGroup.getChildAt(pos).getId());
			if(onMyPagerChangeListener!=null){
				onMyPagerChangeListener.onMyPageSelected(pos);
			}
		}
	}
	
	@SuppressLint("ClickableViewAccessibility")
	private class MyOnTouchListener implements OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startX = event.getX();
				// The finger and indicator start positions are only recorded here.
				startIndicatorX = indicator.getX();
				break;
			case MotionEvent.ACTION_UP:
				// When the finger lifts, the indicator animates back to the slot of the current
				// page.
				ObjectAnimator.ofFloat(indicator, "X", indicator.getX(),mCurPage*(mViewPagerWidth/text.length)).setDuration(200).start();
				break;
			default:
				break;
			}
			// Returning false leaves the event unconsumed, so the ViewPager still handles the
			// swipe itself.
			return false;
		}
	}
	
	private int dip2px(float dpValue) {
	    final float scale = context.getResources().getDisplayMetrics().density;
	    // Adding 0.5 before truncating rounds to the nearest pixel: 50dp at density 3.0 gives
	    // 150.5, stored as 150.
	    return (int) (dpValue * scale + 0.5f);
	}
	
	private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);
	private int getgenerateId(){
		// Compare-and-set retries whenever another thread moved the counter, so concurrent callers
		// never get the same value; the old value is returned and the counter advanced.
		for (;;) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            // When the counter would pass 0x00FFFFFF it restarts at 1.
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
	}
	/**
	 * 设置标题的文字颜色
	 * @param checkTrueColor Color.RED
	 * @param checkFalseColor
	 */
	public void setTitleTextColor(int checkTrueColor,int checkFalseColor){
		this.checkTrueColor = checkTrueColor;
		this.checkFalseColor = checkFalseColor;
	}
	/**
	 * 标题的背景颜色
	 * @param checkTrueBgColor Color.RED
	 * @param checkFalseBgColor
	 */
	public void setTitleTextBgColor(int checkTrueBgColor,int checkFalseBgColor){
		this.checkTrueBgColor = checkTrueBgColor;
		this.checkFalseBgColor = checkFalseBgColor;
	}
	/**
	 * Builds a drawable with one color while the tab is checked and the other while it is not.
	 */
	private StateListDrawable getStateListDrawable(int checkTrueBgColor,int checkFalseBgColor){
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(checkTrueBgColor));
		stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, new ColorDrawable(checkFalseBgColor));
		return stateListDrawable;
	}
	
	/**
	 * 设置字体大小
	 * @param sp
	 */
	public void setTitleTextSize(int sp){
		this.textSp=sp;
	}
	
	/**
	 * 标题栏背景色
	 * @param color
	 */
	public void setTitleBackgroundColor(int color){
		this.titleBgColor=color;
	}
	
	/**
	 * 设置指示条的颜色
	 * @param color
	 */
	public void setIndicatorColor(int color){
		this.indicatorColor=color;
	}
	/**
	 * 设置指示条的高度
	 * @param dp
	 */
	public void setIndicatorHeight(int dp){
		this.indicatorHeight=dp;
	}
	
	public void setAdapter(String[] text,PagerAdapter pagerAdapter){
		// Calling this again rebuilds everything from scratch and resets the current page to 0.
		this.removeAllViews();
		this.startX  = 0.0f;
		this.startIndicatorX = 0.0f;
		this.mCurPage = 0;
		this.text = text;
		this.pagerAdapter=pagerAdapter;
		// The views must exist before initData attaches the adapter and listeners to them.
		initView();
		initData();
	}
	
	public interface OnMyPagerChangeListener{
		void onMyPageSelected(int position);
	}
}
