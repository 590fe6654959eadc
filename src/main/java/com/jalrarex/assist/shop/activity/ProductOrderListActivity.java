/*
 * Shows shop orders in three tabs, "全部", "待支付" and "待收货", inside an IndicatorViewPager, with one
 * ProductOrderListSubPage per tab. Only the first page loads when the screen opens. The other
 * pages load the first time they are selected, using each page's update flag. A receiver
 * registered in onCreate and unregistered in onDestroy tells every page to update when a
 * payment-result or order-refresh broadcast arrives.
 */
package com.jalrarex.assist.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.shop.adapter.ProductDetailActivityPagerAdapter;
import com.jalrarex.assist.shop.page.BasePage;
import com.jalrarex.assist.shop.page.ProductOrderListSubPage;
import com.jalrarex.assist.shop.ui.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城订单列表
 */
public class ProductOrderListActivity extends BaseActivity implements View.OnClickListener, IndicatorViewPager.OnMyPagerChangeListener{
	private IndicatorViewPager productorderlist_activity_pager;
	/**
	 * Tab titles match pageList by index, so title i labels page i, which was built with type i +
	 * 1.
	 */
	private static String[] text = new String[] {"全部", "待支付", "待收货"};
	private List<BasePage> pageList;
	
	private OrderListBroadcastReceiver orderListBroadcastReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productorderlist_activity_layout);
		
		initView();
		initData();
		initRecevier();
	}
	
	private void initView(){
		productorderlist_activity_pager = (IndicatorViewPager) findViewById(R.id.productorderlist_activity_pager);
		productorderlist_activity_pager.setIndicatorHeight(3);
		productorderlist_activity_pager.setTitleTextSize(17);
		productorderlist_activity_pager.setTitleBackgroundColor(Color.WHITE);
		productorderlist_activity_pager.setIndicatorColor(Color.parseColor("#fa6700"));
		productorderlist_activity_pager.setTitleTextColor(Color.parseColor("#fa6700"), Color.parseColor("#666666"));
		// Both arguments are 0 here, so this title styling setting is given no non-zero value.
		productorderlist_activity_pager.setTitleTextBgColor(0, 0);
		pageList = new ArrayList<BasePage>();
		pageList.add(new ProductOrderListSubPage(this, 1));
		pageList.add(new ProductOrderListSubPage(this, 2));
		pageList.add(new ProductOrderListSubPage(this, 3));
		productorderlist_activity_pager.setOnMyPagerChangeListener(this);
		showTopView(true);
		getTopLeftImageView().setOnClickListener(this);
		setTopTitleText("商城订单");
		setLoadingView2TopHeight(90);
	}
	
	private void initData(){
		// The adapter takes the same titles and page list, so their order must stay aligned.
		productorderlist_activity_pager.setAdapter(text, new ProductDetailActivityPagerAdapter(this, text, pageList));
		pageList.get(0).initData();
		// The flag is cleared so that selecting the first tab does not load it a second time.
		pageList.get(0).setUpdateFlag(false);
	}
	
	private void initRecevier(){
		orderListBroadcastReceiver = new OrderListBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("assist_action_receiver_shop_pay_result");
		intentFilter.addAction("assist_receiver_shoporder_refresh_result");
		registerReceiver(orderListBroadcastReceiver, intentFilter);
	}
	
	@Override
	public void onMyPageSelected(int position) {
		BasePage page = pageList.get(position);
		// A page loads only while its flag is set, and the flag is cleared right after, so going
		// back to a tab does not fetch its data again.
		if(page.getUpdateFlag()){
			page.initData();
			page.setUpdateFlag(false);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_left:
			finish();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is created in onCreate, so this check only skips unregistering when it was
		// never created.
		if(orderListBroadcastReceiver != null){
			unregisterReceiver(orderListBroadcastReceiver);
		}
	}
	
	class OrderListBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both actions are handled the same way, so every page is updated after a payment or
			// an order change.
			if("assist_action_receiver_shop_pay_result".equals(intent.getAction())){
				// The cast holds because pageList only ever holds ProductOrderListSubPage
				// instances.
				for(BasePage page : pageList){
					((ProductOrderListSubPage)page).updateCurrentPage();
				}
			}else if("assist_receiver_shoporder_refresh_result".equals(intent.getAction())){
				for(BasePage page : pageList){
					((ProductOrderListSubPage)page).updateCurrentPage();
				}
			}
		}
	}
	
}
