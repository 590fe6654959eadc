/*
 * Shows service orders in two swipeable tabs, 进行中 and 已完成, each an OrderListFragment for the
 * user's eid. The tabs differ only in the status string "1" or "2"; both get the "type" extra,
 * which defaults to 1. onCreate must call initData before initFragment, since the fragments are
 * built from eid and m_type.
 */
package com.jalrarex.assist.order;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.order.fragment.OrderListFragment;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.TabPageIndicator;
import com.jalrarex.common.baseadapter.PagerFragmentBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity implements View.OnClickListener
{
	public static final String TAG = "OrderListActivity";
	
	private TabPageIndicator indicator;
	private ViewPager viewPager; 
	private List<Fragment> listFragment;
	/**
	 * Tab titles pair with listFragment by index, so the first title labels the status "1"
	 * fragment and the second labels status "2".
	 */
	private String[] titles = {"进行中", "已完成"};
	
	private String eid;
	private int m_type;
	private int m_status;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_for_enterprise);
		
		initView();
		initData();
		initFragment();
	}
	
	private void initData() {
		eid = ""+ AccountManager.getInstance().getUser().eid;
		m_type = getIntent().getIntExtra("type", 1);
		m_status = getIntent().getIntExtra("status", 0);
	}
	
	private void initView() {
		showTopView(true);
		setLoadingView2TopHeight(50);
		showLoadingView2();
		setTopTitleText("服务订单");
		getTopLeftImageView().setOnClickListener(this);
		indicator = (TabPageIndicator) findViewById(R.id.order_list_indicator);
		viewPager = (ViewPager) findViewById(R.id.order_list_viewPager);
		// A page margin of 10 dp between pages, converted to pixels for the current density.
		viewPager.setPageMargin(AppUtil.dp2px(getApplicationContext(), 10));
	}
	
	private void initFragment() {
		listFragment = new ArrayList<Fragment>();
		listFragment.add(OrderListFragment.newInstance(eid, "1", m_type));
		listFragment.add(OrderListFragment.newInstance(eid, "2", m_type));
		PagerFragmentBaseAdapter adapter = new PagerFragmentBaseAdapter(getSupportFragmentManager(), titles, listFragment);
		viewPager.setAdapter(adapter);
		indicator.setViewPager(viewPager);
		setTabPagerIndicator();
	}
	
	private void setTabPagerIndicator() {
		indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_NOSAME);
		indicator.setDividerPadding(AppUtil.dp2px(getApplicationContext(), 10));
		indicator.setIndicatorColor(Color.parseColor("#fa6700")); 
		indicator.setIndicatorHeight(AppUtil.dp2px(getApplicationContext(), 4));
		indicator.setTextColorSelected(Color.parseColor("#fa6700"));
		indicator.setTextColor(Color.parseColor("#666666"));
		// Text size also goes through dp2px, so it is passed as pixels scaled from 16 dp.
		indicator.setTextSize(AppUtil.dp2px(getApplicationContext(), 16));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the title's left icon is handled; it closes the screen.
		case R.id.title_iv_left:
			finish();
			break;

		default:
			break;
		}
	}
}
