/*
 * Shows the signed-in user's shopping cart grouped by seller, and keeps running totals of the
 * ticked products for checkout. onCreate binds the views, then calls initData, which posts the
 * user id to the cart endpoint. A reply that parses with ret 0 goes to updateUI, which groups the
 * rows into companyInfoMap by sp_id, and createCartLayout then inflates one block per company,
 * each with a grid of products. Company check boxes and the grid adapter change the shared
 * totalPrice, totalSpecies and totalCount through setTotalPriceAndtotalSpecies. pay sends the
 * ticked products to ProductConfirmOrderActivity, and onResume reloads the cart when a saved
 * preference flag is set.
 */
package com.jalrarex.assist.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.shop.adapter.ShoppingCartActivityGvAdapter;
import com.jalrarex.assist.shop.domain.CompanyInfo;
import com.jalrarex.assist.shop.domain.PayInfo;
import com.jalrarex.assist.shop.domain.ProductInfo;
import com.jalrarex.assist.shop.domain.ShoppingCartInfo;
import com.jalrarex.assist.shop.ui.MyGridView;
import com.jalrarex.assist.shop.utils.GsonTools;
import com.jalrarex.assist.shop.utils.SharePrefUtil;
import com.jalrarex.assist.shop.utils.ShopUtils;
import com.jalrarex.common.ByteUtil;
import com.jalrarex.common.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener {

	private ScrollView shoppingcart_activity_sv;
	
	private RelativeLayout shoppingcart_activity_rl_nulldata;

	private LinearLayout shoppingcart_activity_ll_havedata;
	
	private LinearLayout shoppingcart_activity_ll;
	
	private TextView shoppingcart_activity_totalPrice;
	
	private TextView shoppingcart_activity_totalSpecies;
	
	/**
	 * Companies keyed by sp_id; the LinkedHashMap keeps the order in which each seller first
	 * appears in the reply, so blocks are laid out in that order.
	 */
	private Map<String, CompanyInfo> companyInfoMap;
	
	/**
	 * Running sums over ticked products, changed only by deltas: totalSpecies counts ticked
	 * product rows, totalCount sums their quantities, and totalPrice sums price times quantity.
	 */
	private int totalPrice=0, totalSpecies=0, totalCount=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoppingcart_activity_layout);
		
		initView();
		initData();
	}

	private void initView() {
		
		shoppingcart_activity_sv = (ScrollView) getViewById(R.id.shoppingcart_activity_sv);
		
		shoppingcart_activity_rl_nulldata = (RelativeLayout) getViewById(R.id.shoppingcart_activity_rl_nulldata);
		shoppingcart_activity_ll_havedata = (LinearLayout) getViewById(R.id.shoppingcart_activity_ll_havedata);
		
		shoppingcart_activity_ll = (LinearLayout) getViewById(R.id.shoppingcart_activity_ll);
		
		shoppingcart_activity_totalPrice = (TextView) getViewById(R.id.shoppingcart_activity_totalPrice);
		shoppingcart_activity_totalSpecies = (TextView) getViewById(R.id.shoppingcart_activity_totalSpecies);
		shoppingcart_activity_totalSpecies.setOnClickListener(this);
		
		companyInfoMap = new LinkedHashMap<String, CompanyInfo>();

		// Checkout starts grey and disabled because nothing is ticked yet;
		// setTotalPriceAndtotalSpecies enables it once totalSpecies is non-zero.
		shoppingcart_activity_totalSpecies.setBackgroundColor(getResources().getColor(R.color.product_color_gary));
		shoppingcart_activity_totalSpecies.setEnabled(false);
		
		showTopView(true);
		setTopTitleText("购物车");
		getTopLeftImageView().setOnClickListener(this);
		
		// The loading view stays until initData gets a reply with ret 0, so a failed or unparsable
		// reply leaves it shown.
		showLoadingView();
	}

	public void initData() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("user_id", "" + AccountManager.getInstance().getUser().uid);
		requestParams.put("user_type", "1");
		RequestClient.request(5001, C.php.PRODUCT_SHOPPINGCART_DATA, requestParams, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				LogUtil.e("content", "content=" + content);
				try {
					// A JsonSyntaxException from parsing is caught and ignored, so a malformed
					// reply changes nothing on screen.
					ShoppingCartInfo shoppingCartInfo = GsonTools.changeGsonToBean(content, ShoppingCartInfo.class);
					if (shoppingCartInfo.ret == 0) {
						hideLoadingView();
						updateUI(shoppingCartInfo);
					}
				} catch (JsonSyntaxException e) {
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				LogUtil.e("content", "onFailure content=" + content);
			}
		});
	}
	
	private void updateUI(ShoppingCartInfo shoppingCartInfo){
		// Clearing first makes each reply rebuild the grouping from scratch instead of adding to
		// an earlier load.
		companyInfoMap.clear();
		if (shoppingCartInfo.data!=null && shoppingCartInfo.data.size()>0) {
			CompanyInfo companyInfo;
			for (ShoppingCartInfo.Data data : shoppingCartInfo.data) {
				// Rows that share an sp_id collect into one CompanyInfo: the first row creates the
				// entry with the company unticked, and later rows only append. For example, rows A
				// (sp 7), B (sp 9) and C (sp 7) give company 7 with [A, C], then company 9 with
				// [B].
				companyInfo = companyInfoMap.get(data.sp_id);
				if (companyInfo==null) {
					companyInfo = new CompanyInfo();
					companyInfo.companyId = data.sp_id;
					companyInfo.companyName = data.sp_name;
					companyInfo.isCheck = false;
					companyInfo.productInfoList = new ArrayList<ProductInfo>();
					companyInfo.productInfoList.add(getProductInfo(data));
					companyInfoMap.put(data.sp_id, companyInfo);
				} else {
					companyInfo.productInfoList.add(getProductInfo(data));
				}
			}
		}
		// Runs even when data is null or empty, so an empty cart gets the no-data layout.
		createCartLayout();
	}
	
	public void createCartLayout() {
		// Old blocks are removed first so that a reload does not duplicate companies.
		shoppingcart_activity_ll.removeAllViews();
		if (companyInfoMap != null && companyInfoMap.size() > 0) {
			// entry is final so the listener below can change this company's isCheck flag and its
			// product list.
			for (final Map.Entry<String, CompanyInfo> entry : companyInfoMap.entrySet()) {
				View view = View.inflate(this, R.layout.shoppingcart_activity_ll_item, null);
				final CheckBox shoppingcart_activity_ll_item_cb = (CheckBox) view.findViewById(R.id.shoppingcart_activity_ll_item_cb);
				TextView shoppingcart_activity_ll_item_name = (TextView) view.findViewById(R.id.shoppingcart_activity_ll_item_name);
				final MyGridView shoppingcart_activity_ll_item_gv = (MyGridView) view.findViewById(R.id.shoppingcart_activity_ll_item_gv);

				shoppingcart_activity_ll_item_cb.setChecked(entry.getValue().isCheck);
				shoppingcart_activity_ll_item_name.setText(entry.getValue().companyName);
				// The adapter gets the company key and this block's check box along with the
				// products, which ties product-level changes to this company.
				shoppingcart_activity_ll_item_gv.setAdapter(new ShoppingCartActivityGvAdapter(ShoppingCartActivity.this, entry.getValue().productInfoList, entry.getKey(), shoppingcart_activity_ll_item_cb));
				shoppingcart_activity_ll_item_gv.setFocusable(false); //去除GridView的焦点

				shoppingcart_activity_ll_item_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
						entry.getValue().isCheck = isCheck;
						String tag = String.valueOf(shoppingcart_activity_ll_item_cb.getTag());
						// When the box carries the tag "only", the change updates just the company
						// flag and skips the totals; clearing the tag makes the next change
						// recalculate as usual.
						if ("only".equals(tag)) {
							shoppingcart_activity_ll_item_cb.setTag("");
						} else {
							int stmpTotalPrice = 0, stmpTotalSpecies = 0, stmpTotalCount = 0;
							List<ProductInfo> productInfoList = entry.getValue().productInfoList;
							// Ticking adds only products that are not yet ticked, and unticking
							// subtracts only ticked ones, so no product enters the totals twice.
							// For example, a company with one unticked product of price 12 and
							// number 3 adds 36 to the price, 3 to the count and 1 to the species.
							if (isCheck) {
								for (ProductInfo productInfo : productInfoList) {
									if (!productInfo.isCheck) {
										stmpTotalPrice = stmpTotalPrice + (ByteUtil.convertToInt(productInfo.productPrice) * ByteUtil.convertToInt(productInfo.productNumber));
										stmpTotalCount = stmpTotalCount + ByteUtil.convertToInt(productInfo.productNumber);
										stmpTotalSpecies = stmpTotalSpecies + 1;
										productInfo.isCheck = true;
									}
								}
								setTotalPriceAndtotalSpecies(stmpTotalPrice, stmpTotalSpecies, stmpTotalCount, true);
							} else {
								for (ProductInfo productInfo : productInfoList) {
									if (productInfo.isCheck) {
										stmpTotalPrice = stmpTotalPrice + (ByteUtil.convertToInt(productInfo.productPrice) * ByteUtil.convertToInt(productInfo.productNumber));
										stmpTotalCount = stmpTotalCount + ByteUtil.convertToInt(productInfo.productNumber);
										stmpTotalSpecies = stmpTotalSpecies + 1;
										productInfo.isCheck = false;
									}
								}
								setTotalPriceAndtotalSpecies(stmpTotalPrice, stmpTotalSpecies, stmpTotalCount, false);
							}
							// A fresh adapter redraws the grid so each product reflects the
							// isCheck values just changed.
							shoppingcart_activity_ll_item_gv.setAdapter(new ShoppingCartActivityGvAdapter(ShoppingCartActivity.this, entry.getValue().productInfoList, entry.getKey(), shoppingcart_activity_ll_item_cb));
						}
					}
				});
				shoppingcart_activity_ll.addView(view);
			}
			// With at least one company, the list area is shown and the empty-cart layout is
			// hidden.
			shoppingcart_activity_rl_nulldata.setVisibility(View.GONE);
			shoppingcart_activity_ll_havedata.setVisibility(View.VISIBLE);
		} else {
			shoppingcart_activity_rl_nulldata.setVisibility(View.VISIBLE);
			shoppingcart_activity_ll_havedata.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Maps one cart row onto the ProductInfo used by the grid and the order screen, keeping the
	 * seller id and name on each product.
	 */
	private ProductInfo getProductInfo(ShoppingCartInfo.Data data){
		ProductInfo productInfo = new ProductInfo();
		
		productInfo.productId = data.goods_id;
		productInfo.productName = data.goods_name;
		productInfo.productImageUrl = data.mini_img;
		productInfo.productPrice = data.sell_price;
		productInfo.productNumber = data.goods_count;
		productInfo.productInstock = data.store_count;
		productInfo.productCompanyId = data.sp_id;
		productInfo.productCompanyName = data.sp_name;
		productInfo.big_type=data.big_type;
		productInfo.brand=data.brand_id;
		
		return productInfo;
	}

	/**
	 * 勾选回调方法
	 * @param stmpTotalPrice 本次选择的产品总价钱
	 * @param stmpTotalSpecies 本次选择的产品总种类
	 * @param stmpTotalCount 本次选择的产品总数量
	 * @param flag true为勾选，false为取消勾选
	 */
	public void setTotalPriceAndtotalSpecies(int stmpTotalPrice, int stmpTotalSpecies, int stmpTotalCount, boolean flag){
		// Callers pass positive amounts and choose the sign with flag, so the totals stay equal to
		// the sums over ticked products only if each tick and untick is reported exactly once. The
		// button label shows totalCount, while totalSpecies decides whether checkout is enabled.
		if (flag) {
			totalPrice = totalPrice + stmpTotalPrice;
			totalSpecies = totalSpecies + stmpTotalSpecies;
			totalCount = totalCount + stmpTotalCount;
		} else {
			totalPrice = totalPrice - stmpTotalPrice;
			totalSpecies = totalSpecies - stmpTotalSpecies;
			totalCount = totalCount - stmpTotalCount;
		}
		shoppingcart_activity_totalPrice.setText("¥"+ShopUtils.getFormatPrice(String.valueOf(totalPrice)));
		shoppingcart_activity_totalSpecies.setText("去结算("+String.valueOf(totalCount)+")");
		if (totalSpecies==0) {
			shoppingcart_activity_totalSpecies.setBackgroundColor(getResources().getColor(R.color.product_color_gary));
			shoppingcart_activity_totalSpecies.setEnabled(false);
		} else {
			shoppingcart_activity_totalSpecies.setBackgroundColor(getResources().getColor(R.color.product_color_orange));
			shoppingcart_activity_totalSpecies.setEnabled(true);
		}
	}
	
	/**
	 * 删除商品回调方法
	 * @param companyId 整个companyId删除，而不是Id为产品的Id
	 */
	public void removeMapCompanyInfo(String companyId){
		// Only the map entry is removed; the layout and the totals are left as they are.
		companyInfoMap.remove(companyId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shoppingcart_activity_totalSpecies:
			pay();
			break;
		case R.id.title_iv_left:
			finish();
			break;
		}
	}

	private void pay() {
		// The pruning below runs on the map returned by ShopUtils.copyBean rather than on
		// companyInfoMap itself.
		Map<String, CompanyInfo> payCompanyInfoMap = (Map<String, CompanyInfo>) ShopUtils.copyBean(companyInfoMap);
		if (payCompanyInfoMap != null && payCompanyInfoMap.size() > 0) {
			Iterator<Map.Entry<String, CompanyInfo>> mapIterator = payCompanyInfoMap.entrySet().iterator();
			while (mapIterator.hasNext()) {
				CompanyInfo companyInfo = mapIterator.next().getValue();
				// Unticked products are removed through the iterator, which avoids a
				// ConcurrentModificationException; a company left with no products is then
				// dropped, with its list set to null.
				for (Iterator<ProductInfo> listIterator = companyInfo.productInfoList.iterator(); listIterator.hasNext();) {
					ProductInfo productInfo = listIterator.next();
					if (!productInfo.isCheck) {
						listIterator.remove();
					}
				}
				if (companyInfo.productInfoList.size() <= 0) {
					companyInfo.productInfoList = null;
					mapIterator.remove();
				}
			}
		}

		// Companies enter the order in the iteration order of the pruned map.
		PayInfo payInfo = new PayInfo();
		payInfo.companyInfoList = new ArrayList<CompanyInfo>();
		if (payCompanyInfoMap != null && payCompanyInfoMap.size() > 0) {
			for (Map.Entry<String, CompanyInfo> entry : payCompanyInfoMap.entrySet()) {
				CompanyInfo companyInfo = entry.getValue();
				payInfo.companyInfoList.add(companyInfo);
			}
		}

		// The order screen opens only when at least one ticked product survives pruning; otherwise
		// the click does nothing.
		if (payInfo.companyInfoList != null && payInfo.companyInfoList.size() > 0) {
			Intent intent = new Intent(this, ProductConfirmOrderActivity.class);
			intent.putExtra("payInfo", payInfo);
			// Along with payInfo, enterWay names this screen as the source and type is passed as
			// "1".
			intent.putExtra("enterWay", "ShoppingCartActivity");
			intent.putExtra("type", "1");
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is a stored preference. When it is set, the totals and the checkout button go
		// back to their empty state before the cart is fetched again, the view scrolls to the top,
		// and the flag is cleared so later resumes do not reload.
		if (SharePrefUtil.getBoolean(ShoppingCartActivity.this, "ShoppingCartActivityUpdateFlag", false)) {
			totalPrice = totalSpecies = totalCount = 0;
			shoppingcart_activity_totalPrice.setText("¥0.00");
			shoppingcart_activity_totalSpecies.setText("去结算(0)");
			shoppingcart_activity_totalSpecies.setBackgroundColor(getResources().getColor(R.color.product_color_gary));
			shoppingcart_activity_totalSpecies.setEnabled(false);
			initData();
			shoppingcart_activity_sv.fullScroll(ScrollView.FOCUS_UP);
			SharePrefUtil.saveBoolean(ShoppingCartActivity.this, "ShoppingCartActivityUpdateFlag", false);
		}
	}
	
	@SuppressWarnings("unused")
	private void test(){
		// Reads cart JSON from an asset file and feeds it straight to updateUI, bypassing the
		// network request.
		String json = ShopUtils.readAssertFile(this, "product_shoppingcart_data_test.json");
		ShoppingCartInfo shoppingCartInfo = GsonTools.changeGsonToBean(json, ShoppingCartInfo.class);
		updateUI(shoppingCartInfo);
	}
	
}
