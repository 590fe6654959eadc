/*
 * Binds order records to list rows, reuses row views through a holder in the view tag, and drives
 * the action each order offers. The status picks a label and an action. Paying opens the payment
 * screen through excutePay. Confirming receipt opens a dialog, after which confirmGoods posts the
 * order id and, on success, broadcasts a refresh action. An order with exactly one product line
 * shows it in a fixed layout; otherwise every product's thumbnail is rebuilt in a horizontal
 * strip. Tapping a row opens the order detail screen with the order id.
 */
package com.jalrarex.assist.shop.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.payment.PayChannelActivity;
import com.jalrarex.assist.shop.activity.ProductOrderDetailActivity;
import com.jalrarex.assist.shop.domain.ProductOrderListInfo.Data;
import com.jalrarex.assist.shop.domain.ProductOrderListInfo.Data.SpList;
import com.jalrarex.assist.shop.domain.ProductOrderListInfo.Data.SpList.Product;
import com.jalrarex.assist.shop.page.ProductOrderListSubPage;
import com.jalrarex.assist.shop.ui.SelectDialog;
import com.jalrarex.assist.shop.utils.ShopUtils;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.ByteUtil;
import com.jalrarex.common.customview.CustomDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

public class ProductOrderListSubPageLvAdapter extends BaseAdapter{

	private Context context;
	private List<Data> orderList;
	private SelectDialog confirmGoodsDialog;
	private ProductOrderListSubPage page;
	
	public ProductOrderListSubPageLvAdapter(Context context, List<Data> orderList, ProductOrderListSubPage page) {
		super();
		this.context = context;
		// Kept by reference and must be non-null. Each order's sp_list and every goods_list inside
		// it are also read without null checks.
		this.orderList = orderList;
		this.page = page;
	}

	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.productorderlistsubpage_lv_item, null);
			viewHolder.productorderlistsubpage_lv_item_companyname = (TextView) convertView.findViewById(R.id.productorderlistsubpage_lv_item_companyname);
			viewHolder.productorderlistsubpage_lv_item_paystate = (TextView) convertView.findViewById(R.id.productorderlistsubpage_lv_item_paystate);
			viewHolder.productorderlistsubpage_lv_item_rl = (RelativeLayout) convertView.findViewById(R.id.productorderlistsubpage_lv_item_rl);
			viewHolder.productorderlistsubpage_lv_item_photo = (ImageView) convertView.findViewById(R.id.productorderlistsubpage_lv_item_photo);
			viewHolder.productorderlistsubpage_lv_item_name = (TextView) convertView.findViewById(R.id.productorderlistsubpage_lv_item_name);
			viewHolder.productorderlistsubpage_lv_item_currentprice = (TextView) convertView.findViewById(R.id.productorderlistsubpage_lv_item_currentprice);
			viewHolder.productorderlistsubpage_lv_item_number = (TextView) convertView.findViewById(R.id.productorderlistsubpage_lv_item_number);
			viewHolder.productorderlistsubpage_lv_item_sl = (HorizontalScrollView) convertView.findViewById(R.id.productorderlistsubpage_lv_item_sl);
			viewHolder.productorderlistsubpage_lv_item_ll = (LinearLayout) convertView.findViewById(R.id.productorderlistsubpage_lv_item_ll);
			viewHolder.productorderlistsubpage_lv_item_totalnumber = (TextView) convertView.findViewById(R.id.productorderlistsubpage_lv_item_totalnumber);
			viewHolder.productorderlistsubpage_lv_item_totalprice = (TextView) convertView.findViewById(R.id.productorderlistsubpage_lv_item_totalprice);
			viewHolder.productorderlistsubpage_lv_item_payaction = (TextView) convertView.findViewById(R.id.productorderlistsubpage_lv_item_payaction);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final Data order = orderList.get(position);
		
		// 订单状态
		switch (ByteUtil.convertToInt(order.order_status)) {
		case -1:
		case 7:
			viewHolder.productorderlistsubpage_lv_item_paystate.setText("已取消");
			// INVISIBLE still reserves the action's space in the layout, unlike GONE.
			viewHolder.productorderlistsubpage_lv_item_payaction.setVisibility(View.INVISIBLE);
			break;
		case 0:
		case 1:
			viewHolder.productorderlistsubpage_lv_item_paystate.setText("待支付");
			viewHolder.productorderlistsubpage_lv_item_payaction.setVisibility(View.VISIBLE);
			viewHolder.productorderlistsubpage_lv_item_payaction.setText("去支付");
			// The listener captures this row's order, replacing the one a recycled view held for
			// its previous order.
			viewHolder.productorderlistsubpage_lv_item_payaction.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					excutePay(order);
				}
			});
			break;
		case 2:
		case 3:
		case 4:
		case 5:
			viewHolder.productorderlistsubpage_lv_item_paystate.setText("待收货");
			viewHolder.productorderlistsubpage_lv_item_payaction.setVisibility(View.VISIBLE);
			viewHolder.productorderlistsubpage_lv_item_payaction.setText("确认收货");
			viewHolder.productorderlistsubpage_lv_item_payaction.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (confirmGoodsDialog == null) {
						showConfirmGoodsDialog(order.order_id);
					}
				}
			});
			break;
		case 6:
			viewHolder.productorderlistsubpage_lv_item_paystate.setText("已完成");
			viewHolder.productorderlistsubpage_lv_item_payaction.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
		// 总价
		viewHolder.productorderlistsubpage_lv_item_totalprice.setText("¥" + ShopUtils.getFormatPrice(order.total_price));
		// 公司名
		if (order.sp_list.size() == 1) {
			// Only a single supplier entry shows its own sp_name; zero or several entries show a
			// fixed fallback name.
			SpList spList = order.sp_list.get(0);
			viewHolder.productorderlistsubpage_lv_item_companyname.setText(spList.sp_name);
		}else{
			viewHolder.productorderlistsubpage_lv_item_companyname.setText("工业帮手");
		}
		// 共几件商品
		viewHolder.productorderlistsubpage_lv_item_totalnumber.setText("共" + getTotalNumberCount(order.sp_list) + "件商品");
		// 判断商品数量 单个，多个
		if (getTotalNumberType(order.sp_list) == 1) {
			// getTotalNumberType counts product lines, while getTotalNumberCount sums their
			// quantities. Two lines with counts 2 and 3 give a type of 2 and a displayed total of
			// 5, so that order takes the strip branch.
			SpList spList = order.sp_list.get(0);
			// The fixed layout and the strip are switched in opposite directions on every bind, so
			// a recycled row never keeps both visible.
			viewHolder.productorderlistsubpage_lv_item_rl.setVisibility(View.VISIBLE);
			viewHolder.productorderlistsubpage_lv_item_sl.setVisibility(View.INVISIBLE);
			Product product = spList.goods_list.get(0); 
			ShopUtils.loadImage(viewHolder.productorderlistsubpage_lv_item_photo, product.mini_img);
			viewHolder.productorderlistsubpage_lv_item_name.setText(product.goods_name);
			viewHolder.productorderlistsubpage_lv_item_currentprice.setText("¥" + ShopUtils.getFormatPrice(product.sell_price));
			viewHolder.productorderlistsubpage_lv_item_number.setText("x " + product.goods_count);
		}else{
			// An order with no product lines at all gives a type of 0 and lands here with an empty
			// strip.
			viewHolder.productorderlistsubpage_lv_item_rl.setVisibility(View.INVISIBLE);
			viewHolder.productorderlistsubpage_lv_item_sl.setVisibility(View.VISIBLE);
			// HorizontalScrollView treats any direction other than FOCUS_RIGHT as a scroll to the
			// start, so this resets a recycled strip to its left edge.
			viewHolder.productorderlistsubpage_lv_item_sl.fullScroll(ScrollView.FOCUS_UP);
			// Clearing first is required because the strip belongs to a recycled row and would
			// otherwise keep the previous order's thumbnails.
			viewHolder.productorderlistsubpage_lv_item_ll.removeAllViews();
			for (SpList spList : order.sp_list) {
				for (Product product : spList.goods_list) {
					ImageView productImageView = new ImageView(context);
					// Each thumbnail is 75 dp square with a 3 dp gap on the right, converted to
					// pixels for the current display density.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ShopUtils.dip2px(context, 75), ShopUtils.dip2px(context, 75));
					layoutParams.rightMargin = ShopUtils.dip2px(context, 3);
					productImageView.setScaleType(ScaleType.CENTER_CROP);
					productImageView.setLayoutParams(layoutParams);
					ShopUtils.loadImage(productImageView, product.mini_img);
					viewHolder.productorderlistsubpage_lv_item_ll.addView(productImageView);
					// Tapping the strip opens the same detail screen as tapping the row. This is
					// set once per product, and each call replaces the previous listener with
					// identical behavior.
					viewHolder.productorderlistsubpage_lv_item_ll.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.putExtra("orderId", order.order_id);
							intent.setComponent(new ComponentName(context, ProductOrderDetailActivity.class));
							context.startActivity(intent);
						}
					});
				}
			}
		}
		// Set on every bind so the captured order id always matches the order now shown in this
		// row.
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("orderId", order.order_id);
				intent.setComponent(new ComponentName(context, ProductOrderDetailActivity.class));
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	/**
	 * Counts product lines across all suppliers and ignores their quantities; an order whose goods
	 * lists are all empty gives 0.
	 */
	private int getTotalNumberType(List<com.jalrarex.assist.shop.domain.ProductOrderListInfo.Data.SpList> sp_list) {
		int number = 0;
		for (SpList spList : sp_list) {
			for (Product product : spList.goods_list) {
				number++;
			}
		}
		return number;
	}

	/**
	 * Sums goods_count over every product line, converting each with ByteUtil.convertToInt; lines
	 * whose counts convert to 1, 2 and 4 give 7.
	 */
	private int getTotalNumberCount(List<com.jalrarex.assist.shop.domain.ProductOrderListInfo.Data.SpList> sp_list) {
		int number = 0;
		for (SpList spList : sp_list) {
			for (Product product : spList.goods_list) {
				number += ByteUtil.convertToInt(product.goods_count);
			}
		}
		return number;
	}

	private class ViewHolder {
		TextView productorderlistsubpage_lv_item_companyname;
		TextView productorderlistsubpage_lv_item_paystate;
		RelativeLayout productorderlistsubpage_lv_item_rl;
		ImageView productorderlistsubpage_lv_item_photo;
		TextView productorderlistsubpage_lv_item_name;
		TextView productorderlistsubpage_lv_item_currentprice;
		TextView productorderlistsubpage_lv_item_number;
		LinearLayout productorderlistsubpage_lv_item_ll;
		HorizontalScrollView productorderlistsubpage_lv_item_sl;
		TextView productorderlistsubpage_lv_item_totalnumber;
		TextView productorderlistsubpage_lv_item_totalprice;
		TextView productorderlistsubpage_lv_item_payaction;
	}
	
	/**
	 * 付款
	 */
	private void excutePay(Data order) {
		// The extras carry the order id, bill number, total price and a display name, with
		// "shopPayType" passed as the payment type.
		Intent intent = new Intent(context, PayChannelActivity.class);
		intent.putExtra("orderId", order.order_id);
		intent.putExtra("orderNumber", order.bill_no);
		intent.putExtra("payTotalPrice", order.total_price);
		// This fixed name is kept unless the order has exactly one supplier holding exactly one
		// product line; in that case the product's name is sent instead.
		String orderName = "星邦手商品";
		if (order.sp_list.size() == 1 && order.sp_list.get(0).goods_list.size() == 1) {
			orderName = order.sp_list.get(0).goods_list.get(0).goods_name;
		}
		intent.putExtra("orderName", orderName);
		intent.putExtra("payType", "shopPayType");
		context.startActivity(intent);
	}
	
	/**
	 * 显示提示对话框
	 */
	private void showConfirmGoodsDialog(final String orderId) {
		// Shows a prompt with an empty title and the select_text3 message. Only OK proceeds to
		// confirmGoods; cancel does nothing.
		CustomDialog.showDialogue(context, "", context.getString(R.string.select_text3), new CustomDialog.ButtonCallBack() {

			@Override
			public void onOk(View view) {
				confirmGoods(orderId);
			}

			@Override
			public void onCancel(View view) {

			}
		});
	}

	/**
	 * 确认收货
	 * @param orderId 订单id
	 */
	private void confirmGoods(final String orderId) {
		// The user id and a user_type of 1 go in the query string, while order_id travels in the
		// request parameters.
		String url = C.php.CONFIRM_GOODS + "?user_id=" + AccountManager.getInstance().getUser().uid + "&user_type=1";
		RequestParams params = new RequestParams();
		params.put("order_id", orderId);
		RequestClient.request(5002, url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				// A ret of 0 counts as success. Any other ret shows the network toast, and a body
				// that is not JSON or has no ret field falls to the catch and shows the server
				// error message.
				try {
					JSONObject json = new JSONObject(content);
					int ret = json.getInt("ret");
					switch (ret) {
					case 0: // 请求成功
						ShopUtils.showToast(context, "确认成功");
						// 刷新订单数据
						context.sendBroadcast(new Intent("assist_receiver_shoporder_refresh_result"));
						break;
					default:
						AppUtil.makeText(context, "网络异常，请稍后再试");
						break;
					}

				} catch (Exception e) {
					AppUtil.makeText(context, context.getResources().getString(R.string.server_error));
				}

			}

			@Override
			public void onFailure(Throwable error, String content) {
				// Transport failures show the same server error message as an unparsable response
				// and are not retried.
				AppUtil.makeText(context, context.getResources().getString(R.string.server_error));
			}

		});
	}

}
