/*
 * Fills one grid cell per product of an order-detail group with its image, name, current price and
 * a count prefixed by "x ". The divider is hidden under the last cell only. Each call inflates a
 * fresh cell instead of reusing convertView, so nothing from an earlier cell carries over.
 */
package com.jalrarex.assist.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.shop.domain.ProductOrderDetailInfo.Data.SpList.Product;
import com.jalrarex.assist.shop.utils.ShopUtils;

import java.util.List;

public class ProductOrderDetailGvAdapter extends BaseAdapter{

	private Context context;
	private List<Product> productList;
	
	public ProductOrderDetailGvAdapter(Context context, List<Product> productList) {
		super();
		this.context = context;
		// The list must be non-null, because getCount and the last-position check both read its
		// size.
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
		// The new cell's divider starts visible, so only the last position needs changing; with
		// three products, position 2 hides its divider.
		convertView = View.inflate(context, R.layout.productorderdetail_activity_gv_item, null);
		
		ImageView productorderdetail_gv_item_photo = (ImageView) convertView.findViewById(R.id.productorderdetail_gv_item_photo);
		TextView productorderdetail_gv_item_name = (TextView) convertView.findViewById(R.id.productorderdetail_gv_item_name);
		TextView productorderdetail_gv_item_currentprice = (TextView) convertView.findViewById(R.id.productorderdetail_gv_item_currentprice);
		TextView productorderdetail_gv_item_number = (TextView) convertView.findViewById(R.id.productorderdetail_gv_item_number);
		View productorderdetail_gv_item_line = (View) convertView.findViewById(R.id.productorderdetail_gv_item_line);
		Product product = productList.get(position);
		ShopUtils.loadImage(productorderdetail_gv_item_photo, product.mini_img);
		productorderdetail_gv_item_name.setText(product.goods_name);
		productorderdetail_gv_item_currentprice.setText("¥" + ShopUtils.getFormatPrice(product.sell_price));
		productorderdetail_gv_item_number.setText("x " + product.goods_count);
		if (position == productList.size() - 1) {
			productorderdetail_gv_item_line.setVisibility(View.GONE);
		}
		return convertView;
	}

}
