/*
 * Shows one seller's products as grid rows, each filled from one ProductInfo in the list: the
 * picture is loaded by URL, the price is converted from fen to yuan by ShopUtils, and the quantity
 * is shown after an "x". The constructor keeps the caller's list itself, so any change to it shows
 * only after notifyDataSetChanged.
 */
package com.jalrarex.assist.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.shop.domain.ProductInfo;
import com.jalrarex.assist.shop.utils.ShopUtils;

import java.util.List;

/**
 * The products of one seller on the order confirmation: picture, name, price and quantity.
 */
public class ProductConfirmOrderActivityGvAdapter extends BaseAdapter {
    private Context context;
    private List<ProductInfo> productList;

    public ProductConfirmOrderActivityGvAdapter(Context context, List<ProductInfo> productList) {
        this.context = context;
        this.productList = productList;
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call instead of reusing convertView, so a divider hidden
        // on the last row can never carry over into a row reused for another position.
        convertView = View.inflate(context, R.layout.productorderdetail_activity_gv_item, null);
        ProductInfo product = productList.get(position);
        ShopUtils.loadImage((ImageView) convertView.findViewById(R.id.productorderdetail_gv_item_photo), product.productImageUrl);
        ((TextView) convertView.findViewById(R.id.productorderdetail_gv_item_name)).setText(product.productName);
        ((TextView) convertView.findViewById(R.id.productorderdetail_gv_item_currentprice)).setText("¥" + ShopUtils.getFormatPrice(product.productPrice));
        ((TextView) convertView.findViewById(R.id.productorderdetail_gv_item_number)).setText("x " + product.productNumber);
        // Only the last row loses its divider line. With 3 products, position 2 hides it and
        // positions 0 and 1 keep it.
        if (position == productList.size() - 1) {
            convertView.findViewById(R.id.productorderdetail_gv_item_line).setVisibility(View.GONE);
        }
        return convertView;
    }
}
