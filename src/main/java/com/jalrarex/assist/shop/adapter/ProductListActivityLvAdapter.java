/*
 * Binds product-list records to list rows and reuses row views through a holder kept in the view
 * tag. Each bind fills the image, name and current price, plus an original price that is hidden
 * when missing or "0", and the sales count followed by a fixed suffix. The photo view's own tag
 * remembers which image address it was last given, so rebinding the same product does not start
 * another load.
 */
package com.jalrarex.assist.shop.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.shop.domain.ProductListInfo.Data;
import com.jalrarex.assist.shop.utils.ShopUtils;

import java.util.List;

public class ProductListActivityLvAdapter extends BaseAdapter{

	private Context context;
	private List<Data> productList;

	public ProductListActivityLvAdapter(Context context, List<Data> productList) {
		this.context = context;
		// The list is kept by reference and must be non-null, since getCount reads its size
		// directly.
		this.productList = productList;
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
		// Lookups and the initial strike-through happen only on first inflation; recycled rows
		// reuse the holder from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.productlist_activity_lv_item, null);
			viewHolder.productlist_activity_lv_item_photo = (ImageView) convertView.findViewById(R.id.productlist_activity_lv_item_photo);
			viewHolder.productlist_activity_lv_item_name = (TextView) convertView.findViewById(R.id.productlist_activity_lv_item_name);
			viewHolder.productlist_activity_lv_item_currentprice = (TextView) convertView.findViewById(R.id.productlist_activity_lv_item_currentprice);
			viewHolder.productlist_activity_lv_item_originalprice = (TextView) convertView.findViewById(R.id.productlist_activity_lv_item_originalprice);
			viewHolder.productlist_activity_lv_item_paynumber = (TextView) convertView.findViewById(R.id.productlist_activity_lv_item_paynumber);
			viewHolder.productlist_activity_lv_item_originalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			viewHolder.productlist_activity_lv_item_originalprice.getPaint().setAntiAlias(true);
			viewHolder.productlist_activity_v_line = (View) convertView.findViewById(R.id.productlist_activity_v_line);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Data productInfo = productList.get(position);
		// A load is skipped when the address equals the photo's tag. For example, a recycled row
		// last given address A and bound to A again keeps its image, while address B starts a load
		// and becomes the new tag.
		if (!TextUtils.isEmpty(productInfo.mini_img)) {
			if (!productInfo.mini_img.equals(viewHolder.productlist_activity_lv_item_photo.getTag())) {
				ShopUtils.loadImage(viewHolder.productlist_activity_lv_item_photo, productInfo.mini_img);
				viewHolder.productlist_activity_lv_item_photo.setTag(productInfo.mini_img);
			}
		}else{
			// With no address the placeholder is shown and the tag is cleared, so the next
			// non-empty address always loads.
			viewHolder.productlist_activity_lv_item_photo.setImageResource(R.drawable.img_cptx_180);
			viewHolder.productlist_activity_lv_item_photo.setTag(null);
		}
		viewHolder.productlist_activity_lv_item_name.setText(productInfo.goods_name);
		viewHolder.productlist_activity_lv_item_currentprice.setText("¥" + ShopUtils.getFormatPrice(productInfo.sell_price));
		
		if (ShopUtils.isEmpty(productInfo.market_price) || "0".equals(productInfo.market_price)) {
			viewHolder.productlist_activity_lv_item_originalprice.setVisibility(View.GONE);
		} else {
			viewHolder.productlist_activity_lv_item_originalprice.setVisibility(View.VISIBLE);
			// Strike-through is ORed into the existing paint flags on every visible bind, so other
			// flags already on the paint are kept.
			viewHolder.productlist_activity_lv_item_originalprice.getPaint().setFlags(viewHolder.productlist_activity_lv_item_originalprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			viewHolder.productlist_activity_lv_item_originalprice.setText("¥" + ShopUtils.getFormatPrice(productInfo.market_price));
		}
		
		viewHolder.productlist_activity_lv_item_paynumber.setText(productInfo.sales_count + "人付款");
		
		return convertView;
	}
	
	private class ViewHolder {
		TextView productlist_activity_lv_item_name;
		TextView productlist_activity_lv_item_currentprice;
		TextView productlist_activity_lv_item_originalprice;
		TextView productlist_activity_lv_item_paynumber;
		ImageView productlist_activity_lv_item_photo;
		View productlist_activity_v_line;
	}

}
