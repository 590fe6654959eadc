/*
 * Binds collected-product records to list rows, one row per list entry, and reuses row views
 * through a holder stored in the view tag. Each row shows the image, name and current price, plus
 * an original price only when one is set. The type string given at construction decides whether
 * rows offer an add button or a sales count. Add-button taps go to whichever listener was last
 * passed to setOnClickAddPartsListener; it is read only when a tap happens, so it can be set or
 * replaced at any time.
 */
package com.jalrarex.assist.shop.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.shop.domain.ProductCollectionInfo;
import com.jalrarex.assist.shop.domain.ProductCollectionInfo.Data;
import com.jalrarex.assist.shop.utils.ShopUtils;

import java.util.List;

public class ProductCollectionActivityLvAdapter extends BaseAdapter{

	private Context context;
	private List<Data> productList;
	/**
	 * Compared with "2" on every bind: that value switches rows to the add-button layout, and any
	 * other value, including null, gives the sales-count layout.
	 */
	private String type;
	
	public ProductCollectionActivityLvAdapter(Context context, List<Data> productList, String type) {
		this.context = context;
		// The list is kept by reference and must be non-null; changes the caller makes to it show
		// up on the next getCount and getView.
		this.productList = productList;
		this.type = type;
	}

	@Override
	public int getCount() {
		return productList.size();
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
		// View lookups and the strike-through style happen only when a row is first inflated;
		// recycled rows get their holder back from the tag and keep that styling.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.productcollection_activity_lv_item, null);
			viewHolder.productcollection_activity_lv_photo = (ImageView) convertView.findViewById(R.id.productcollection_activity_lv_photo);
			viewHolder.productcollection_activity_lv_name = (TextView) convertView.findViewById(R.id.productcollection_activity_lv_name);
			viewHolder.productcollection_activity_lv_currentprice = (TextView) convertView.findViewById(R.id.productcollection_activity_lv_currentprice);
			viewHolder.productcollection_activity_lv_originalprice = (TextView) convertView.findViewById(R.id.productcollection_activity_lv_originalprice);
			viewHolder.productcollection_activity_lv_item_paynumber = (TextView) convertView.findViewById(R.id.productcollection_activity_lv_item_paynumber);
			// setFlags replaces the paint's whole flag set with strike-through alone, so
			// anti-aliasing is switched back on separately right after.
			viewHolder.productcollection_activity_lv_originalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			viewHolder.productcollection_activity_lv_originalprice.getPaint().setAntiAlias(true);
			viewHolder.productcollection_activity_lv_item_parts_add = (Button) convertView.findViewById(R.id.productcollection_activity_lv_item_parts_add);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final ProductCollectionInfo.Data product = productList.get(position);
		ShopUtils.loadImage(viewHolder.productcollection_activity_lv_photo, product.mini_img);
		viewHolder.productcollection_activity_lv_name.setText(product.goods_name);
		viewHolder.productcollection_activity_lv_currentprice.setText("¥" + ShopUtils.getFormatPrice(product.sell_price));
		
		// A missing market price or the literal "0" hides the original price; the else branch must
		// set VISIBLE again because a recycled row may have been hidden for an earlier item.
		if (ShopUtils.isEmpty(product.market_price) || "0".equals(product.market_price)) {
			viewHolder.productcollection_activity_lv_originalprice.setVisibility(View.GONE);
		} else {
			viewHolder.productcollection_activity_lv_originalprice.setVisibility(View.VISIBLE);
			viewHolder.productcollection_activity_lv_originalprice.setText("¥" + ShopUtils.getFormatPrice(product.market_price));
		}
		if ("2".equals(type)) {
			viewHolder.productcollection_activity_lv_item_parts_add.setVisibility(View.VISIBLE);
			viewHolder.productcollection_activity_lv_item_paynumber.setVisibility(View.GONE);
			// A new listener is attached on each bind and captures this row's product, replacing
			// the one a recycled view carried for its previous item.
			viewHolder.productcollection_activity_lv_item_parts_add.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onClickAddPartsListener != null) {
						onClickAddPartsListener.onClick(product);
					}
				}
			});
		}else{
			viewHolder.productcollection_activity_lv_item_parts_add.setVisibility(View.GONE);
			viewHolder.productcollection_activity_lv_item_paynumber.setVisibility(View.VISIBLE);
			viewHolder.productcollection_activity_lv_item_paynumber.setText(product.sales_count + "人付款");
		}
		
		return convertView;
	}
	
	public interface OnClickAddPartsListener{
		public void onClick(Data data);
	}
	
	private OnClickAddPartsListener onClickAddPartsListener;
	
	public void setOnClickAddPartsListener(OnClickAddPartsListener onClickAddPartsListener){
		this.onClickAddPartsListener = onClickAddPartsListener;
	}
	
	private class ViewHolder {
		TextView productcollection_activity_lv_name;
		TextView productcollection_activity_lv_currentprice;
		TextView productcollection_activity_lv_originalprice;
		TextView productcollection_activity_lv_item_paynumber;
		ImageView productcollection_activity_lv_photo;
		Button productcollection_activity_lv_item_parts_add;
	}

}
