/*
 * Shows one shop order fetched from the server and offers the actions its status allows. initData
 * posts the user id, a user type of 1 and the "orderId" extra, and on a ret of 0 hands the parsed
 * ProductOrderDetailInfo to updateUI. updateUI fills the views, keeps the info in a field and
 * rebinds the two action buttons for the current status. excutePay and the logistics button read
 * that field, so they only work after a load has succeeded. Cancel and confirm-receipt each ask
 * for confirmation, post to the server, broadcast "assist_receiver_shoporder_refresh_result" and
 * then reload the order so the screen shows its new status.
 */
package com.jalrarex.assist.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.payment.PayChannelActivity;
import com.jalrarex.assist.shop.adapter.ProductOrderDetailGvAdapter;
import com.jalrarex.assist.shop.domain.ProductOrderDetailInfo;
import com.jalrarex.assist.shop.ui.LogisticsInfoDialog;
import com.jalrarex.assist.shop.ui.MyGridView;
import com.jalrarex.assist.shop.ui.SelectDialog;
import com.jalrarex.assist.shop.utils.GsonTools;
import com.jalrarex.assist.shop.utils.ShopUtils;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.ByteUtil;
import com.jalrarex.common.customview.CustomDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 商城订单详情activity
 */
public class ProductOrderDetailActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView productorderdetail_activity_ordernumber,productorderdetail_activity_orderstate;
	private TextView productorderdetail_activity_orderaddress,productorderdetail_activity_acceptuser;
	private TextView productorderdetail_activity_total_price,productorderdetail_activity_preferential_price;
	private TextView productorderdetail_activity_pay_price,productorderdetail_activity_order_time;
	private LinearLayout productorderdetail_activity_ll,productorderdetail_activity_order_people_ll;
	private TextView productorderdetail_activity_action1,productorderdetail_activity_action2,productorderdetail_activity_orderpeople;
	private TextView productorderdetail_activity_finish_time,productorderdetail_activity_pay_time;
	private LinearLayout productorderdetail_activity_item_ll,productorderdetail_activity_finish_time_ll,productorderdetail_activity_pay_time_ll;
	
	/**
	 * Last order loaded by updateUI; stays null until the first request succeeds with ret 0.
	 */
	private ProductOrderDetailInfo productOrderDetailInfo;
	
	private SelectDialog cancleOrderDialog;
	private SelectDialog confirmGoodsDialog;
	private LogisticsInfoDialog logisticsInfoDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productorderdetail_activity_layout);
		
		initView();
		initData();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reloads the same order, because getIntent() keeps returning the launching intent while
		// setIntent is not called.
		initData();
	}

	private void initView(){
		productorderdetail_activity_ordernumber = (TextView) findViewById(R.id.productorderdetail_activity_ordernumber);
		productorderdetail_activity_orderstate = (TextView) findViewById(R.id.productorderdetail_activity_orderstate);
		productorderdetail_activity_orderaddress = (TextView) findViewById(R.id.productorderdetail_activity_orderaddress);
		productorderdetail_activity_total_price = (TextView) findViewById(R.id.productorderdetail_activity_total_price);
		productorderdetail_activity_preferential_price = (TextView) findViewById(R.id.productorderdetail_activity_preferential_price);
		productorderdetail_activity_pay_price = (TextView) findViewById(R.id.productorderdetail_activity_pay_price);
		productorderdetail_activity_order_time = (TextView) findViewById(R.id.productorderdetail_activity_order_time);
		productorderdetail_activity_ll = (LinearLayout) findViewById(R.id.productorderdetail_activity_ll);
		productorderdetail_activity_action1 = (TextView) findViewById(R.id.productorderdetail_activity_action1);
		productorderdetail_activity_action2 = (TextView) findViewById(R.id.productorderdetail_activity_action2);
		productorderdetail_activity_acceptuser = (TextView) findViewById(R.id.productorderdetail_activity_acceptuser);
		productorderdetail_activity_item_ll = (LinearLayout) findViewById(R.id.productorderdetail_activity_item_ll);
		productorderdetail_activity_orderpeople = (TextView) findViewById(R.id.productorderdetail_activity_orderpeople);
		productorderdetail_activity_finish_time_ll = (LinearLayout) findViewById(R.id.productorderdetail_activity_finish_time_ll);
		productorderdetail_activity_pay_time_ll = (LinearLayout) findViewById(R.id.productorderdetail_activity_pay_time_ll);
		productorderdetail_activity_finish_time = (TextView) findViewById(R.id.productorderdetail_activity_finish_time);
		productorderdetail_activity_pay_time = (TextView) findViewById(R.id.productorderdetail_activity_pay_time);
		productorderdetail_activity_order_people_ll = (LinearLayout) findViewById(R.id.productorderdetail_activity_order_people_ll);
		showTopView(true);
		setTopTitleText("订单详情");
		getTopLeftImageView().setOnClickListener(this);
		// The loading view stays up until initData gets a reply with ret 0; errors only show a
		// toast.
		showLoadingView();
	}
	
	private void initData(){
		RequestParams params = new RequestParams();
		params.put("user_id", ""+AccountManager.getInstance().getUser().uid);
		params.put("user_type", "1");
		// The order id is read from the intent on every call, so each reload and each cancel or
		// confirm request uses the same order.
		params.put("order_id", getIntent().getStringExtra("orderId"));
		RequestClient.request(5001, C.php.PRODUCT_ORDER_DETAIL, params, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, String content) {
				try{
					// This local shadows the field; updateUI copies it into the field.
					ProductOrderDetailInfo productOrderDetailInfo = GsonTools.changeGsonToBean(content, ProductOrderDetailInfo.class);
					if(productOrderDetailInfo.ret == 0){
						hideLoadingView();
						updateUI(productOrderDetailInfo);
					}else{
						AppUtil.makeText(ProductOrderDetailActivity.this, getResources().getString(R.string.server_error));
					}
				}catch (JsonSyntaxException e) {
					AppUtil.makeText(ProductOrderDetailActivity.this, getResources().getString(R.string.server_error));
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				AppUtil.makeText(ProductOrderDetailActivity.this, getResources().getString(R.string.server_error));
			}
		});
	}
	
	/**
	 * 	更新UI
	 * @param productOrderDetailInfo
	 */
	private void updateUI(ProductOrderDetailInfo productOrderDetailInfo){
		this.productOrderDetailInfo = productOrderDetailInfo;
		productorderdetail_activity_ordernumber.setText(productOrderDetailInfo.data.bill_no);
		// Both time rows are hidden first so rows shown by an earlier load are cleared; each case
		// below shows only the rows it needs.
		productorderdetail_activity_finish_time_ll.setVisibility(View.GONE);
		productorderdetail_activity_pay_time_ll.setVisibility(View.GONE);
		// Status groups: -1 and 7 are cancelled, 0 and 1 wait for payment, 2 to 5 wait for
		// receipt, and 6 is finished. Any other value leaves the state text, action row and
		// listeners as they were.
		switch (ByteUtil.convertToInt(productOrderDetailInfo.data.order_status)) {
		case -1:
		case 7:
			productorderdetail_activity_ll.setVisibility(View.GONE);
			productorderdetail_activity_orderstate.setText("已取消");
			break;
		case 0:
		case 1:
			productorderdetail_activity_ll.setVisibility(View.VISIBLE);
			productorderdetail_activity_orderstate.setText("待支付");
			productorderdetail_activity_action1.setText("取消订单");
			productorderdetail_activity_action2.setText("去支付");
			// setOnClickListener replaces any earlier listener, so each reload binds the buttons
			// to the actions of the current status.
			productorderdetail_activity_action1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(cancleOrderDialog == null){
						showCancleOrderDialog();
					}
				}
			});
			productorderdetail_activity_action2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					excutePay();
				}
			});
			break;
		case 2:
		case 3:
		case 4:
		case 5:
			productorderdetail_activity_ll.setVisibility(View.VISIBLE);
			productorderdetail_activity_orderstate.setText("待收货");
			productorderdetail_activity_action1.setText("查看物流");
			productorderdetail_activity_action2.setText("确认收货");
			productorderdetail_activity_action1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(logisticsInfoDialog == null){
						// These fields are read from the stored order when the button is clicked,
						// so they come from the most recent load.
						String state = ProductOrderDetailActivity.this.productOrderDetailInfo.data.logistics_state;
						String corporation = ProductOrderDetailActivity.this.productOrderDetailInfo.data.logistics_name;
						String code = ProductOrderDetailActivity.this.productOrderDetailInfo.data.logistics_number;
						showLogisticsInfoDialog(state, corporation, code);
					}
				}
			});
			productorderdetail_activity_action2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(confirmGoodsDialog == null){
						showConfirmGoodsDialog();
					}
				}
			});
			productorderdetail_activity_pay_time_ll.setVisibility(View.VISIBLE);
			// pay_time must hold a numeric string, or Long.parseLong throws NumberFormatException;
			// the value goes to ShopUtils.getFormatTime.
			productorderdetail_activity_pay_time.setText(ShopUtils.getFormatTime(Long.parseLong(productOrderDetailInfo.data.pay_time)));
			break;
		case 6:
			productorderdetail_activity_ll.setVisibility(View.GONE);
			productorderdetail_activity_orderstate.setText("已完成");
			productorderdetail_activity_pay_time_ll.setVisibility(View.VISIBLE);
			productorderdetail_activity_finish_time_ll.setVisibility(View.VISIBLE);
			productorderdetail_activity_pay_time.setText(ShopUtils.getFormatTime(Long.parseLong(productOrderDetailInfo.data.pay_time)));
			// Finished orders show both the pay time and deal_time, and each must parse as a long.
			productorderdetail_activity_finish_time.setText(ShopUtils.getFormatTime(Long.parseLong(productOrderDetailInfo.data.deal_time)));
			break;
		default:
			break;
		}
		
		// Clearing the old blocks first stops a reload from adding duplicate seller sections.
		productorderdetail_activity_item_ll.removeAllViews();
		// Adds one inflated block per seller in sp_list, each with its name and a grid of that
		// seller's goods_list.
		for(ProductOrderDetailInfo.Data.SpList spList : productOrderDetailInfo.data.sp_list){
			View childView = View.inflate(this, R.layout.product_order_detail_activity_ll_item, null);
			MyGridView productorderdetail_activity_gv = (MyGridView) childView.findViewById(R.id.productorderdetail_activity_gv);
			TextView productorderdetail_activity_companyname = (TextView) childView.findViewById(R.id.productorderdetail_activity_companyname);
			
			productorderdetail_activity_gv.setAdapter(new ProductOrderDetailGvAdapter(ProductOrderDetailActivity.this, spList.goods_list));
			productorderdetail_activity_companyname.setText(spList.sp_name);
			
			productorderdetail_activity_item_ll.addView(childView);
		}
		
		productorderdetail_activity_orderaddress.setText(productOrderDetailInfo.data.delivery_address);
		productorderdetail_activity_acceptuser.setText(productOrderDetailInfo.data.accept_name+"  "+productOrderDetailInfo.data.telephone);
		productorderdetail_activity_total_price.setText("¥"+ShopUtils.getFormatPrice(productOrderDetailInfo.data.total_price));
		// The discount is shown with a leading minus sign, and the total and paid amounts are
		// shown as plain positive prices.
		productorderdetail_activity_preferential_price.setText("-¥"+ShopUtils.getFormatPrice(productOrderDetailInfo.data.discount));
		productorderdetail_activity_pay_price.setText("¥"+ShopUtils.getFormatPrice(productOrderDetailInfo.data.payment_price));
		// submit_time must also parse as a long, whatever the status.
		productorderdetail_activity_order_time.setText(ShopUtils.getFormatTime(Long.parseLong(productOrderDetailInfo.data.submit_time)));
		
		if("1".equals("1")){
			productorderdetail_activity_order_people_ll.setVisibility(View.VISIBLE);
			productorderdetail_activity_orderpeople.setText(AccountManager.getInstance().getUser().nick);
		}
	}
	
	private void showCancleOrderDialog(){
		// Calls cancleOrder only when the user presses OK; Cancel does nothing.
		CustomDialog.showDialogue(ProductOrderDetailActivity.this, "", getString(R.string.select_text2), new CustomDialog.ButtonCallBack() {
			@Override
			public void onOk(View v) {
				cancleOrder();
			}
			@Override
			public void onCancel(View v) {
				
			}
		});
	}
	
	private void showConfirmGoodsDialog(){
		
		// Calls confirmGoods only when the user presses OK.
		CustomDialog.showDialogue(ProductOrderDetailActivity.this, "", getString(R.string.select_text3), new CustomDialog.ButtonCallBack() {
			@Override
			public void onOk(View v) {
				confirmGoods();
			}
			@Override
			public void onCancel(View v) {
				
			}
		});
	}
	
	/**
	 * Opens LogisticsActivity rather than a dialog, and passes the shipping state as display text
	 * along with the carrier name and tracking number.
	 */
	private void showLogisticsInfoDialog(String state,String corporation,String code){
		String truestate = "";
		// Boolean.parseBoolean is true only for "true" in any case, so "true" gives 已发货, while
		// "1", an empty string or null give 未发货.
		if(Boolean.parseBoolean(state)){
			truestate = "已发货";
		}else{
			truestate = "未发货";
		}
		Intent intent2 = new Intent();
		intent2.putExtra("state", truestate);
		intent2.putExtra("corporation", corporation);
		intent2.putExtra("code", code);
		intent2.setClass(getApplicationContext(), LogisticsActivity.class);
		startActivity(intent2);
	}
	
	
	/**
	 * 	取消订单
	 */
	private void cancleOrder(){
		// User id and user type go in the URL query string, and the order id is sent as a request
		// parameter.
		String url = C.php.CANCLE_ORDER+"?user_id="+AccountManager.getInstance().getUser().uid+
				"&user_type=1";
		RequestParams params = new RequestParams();
		params.put("order_id", getIntent().getStringExtra("orderId"));
		RequestClient.request(5002, url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					// Bad JSON or a missing "ret" key throws a JSONException, which the catch
					// below turns into the server-error toast.
					JSONObject jsonObject = new JSONObject(content);
					if(jsonObject.getInt("ret") == 0){
						ShopUtils.showToast(ProductOrderDetailActivity.this, "取消成功");
						// The broadcast lets any open order list refresh, and initData then
						// redraws this screen with the new status.
						sendBroadcast(new Intent("assist_receiver_shoporder_refresh_result"));
						initData();
					}else{
						AppUtil.makeText(ProductOrderDetailActivity.this, getResources().getString(R.string.server_error));
					}
				} catch (Exception e) {
					AppUtil.makeText(ProductOrderDetailActivity.this, getResources().getString(R.string.server_error));
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				AppUtil.makeText(ProductOrderDetailActivity.this, getResources().getString(R.string.server_error));
			}
		});
	}
	
	private void confirmGoods(){
		// Uses the same request pattern as cancleOrder but the CONFIRM_GOODS endpoint.
		String url = C.php.CONFIRM_GOODS+"?user_id="+AccountManager.getInstance().getUser().uid+
				"&user_type=1";
		RequestParams params = new RequestParams();
		params.put("order_id", getIntent().getStringExtra("orderId"));
		RequestClient.request(5002, url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject jsonObject = new JSONObject(content);
					if(jsonObject.getInt("ret") == 0){
						ShopUtils.showToast(ProductOrderDetailActivity.this, "确认成功");
						sendBroadcast(new Intent("assist_receiver_shoporder_refresh_result"));
						// After a successful confirmation the reload normally returns status 6,
						// which hides the action row and shows the finish time.
						initData();
					}else{
						AppUtil.makeText(ProductOrderDetailActivity.this, getResources().getString(R.string.server_error));
					}
				} catch (Exception e) {
					AppUtil.makeText(ProductOrderDetailActivity.this, getResources().getString(R.string.server_error));
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				AppUtil.makeText(ProductOrderDetailActivity.this, getResources().getString(R.string.server_error));
			}
		});
	}
	
	/**
	 * Needs a stored order, so it can only run after updateUI, which is also where the pay button
	 * gets its listener.
	 */
	private void excutePay(){
		Intent intent = new Intent(ProductOrderDetailActivity.this, PayChannelActivity.class);
		intent.putExtra("orderId", productOrderDetailInfo.data.order_id);
		intent.putExtra("orderNumber", productOrderDetailInfo.data.bill_no);
		intent.putExtra("payTotalPrice", productOrderDetailInfo.data.payment_price);
		// Default name for anything other than one item: with two sellers, or one seller with
		// three items, the order is sent with this name.
		String orderName = "示例商品";
		// a single item from a single seller is named after that item
		if(productOrderDetailInfo.data.sp_list.size() == 1 && productOrderDetailInfo.data.sp_list.get(0).goods_list.size() == 1){
			orderName = productOrderDetailInfo.data.sp_list.get(0).goods_list.get(0).goods_name;
		}
		// The payType extra tells PayChannelActivity that this payment is for a shop order.
		intent.putExtra("payType", "shopPayType");
		intent.putExtra("orderName", orderName);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the title bar's left image is registered with this listener, so this is the back
		// action.
		case R.id.title_iv_left:
			finish();
			break;
		}
	}

	
	private void test(){
		String testJson = ShopUtils.readAssertFile(this, "product_order_detail_test.json");
		ProductOrderDetailInfo productOrderDetailInfo = GsonTools.changeGsonToBean(testJson, ProductOrderDetailInfo.class);
		updateUI(productOrderDetailInfo);
	}
	
	
}
