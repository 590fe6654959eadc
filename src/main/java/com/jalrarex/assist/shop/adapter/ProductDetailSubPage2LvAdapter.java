/*
 * Lists a product's parameters as key and value rows, each row bound from the Content at its
 * position in the list the constructor keeps. Rows are recycled through convertView, so each call
 * rebinds the row's contents.
 */
package com.jalrarex.assist.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.shop.domain.ProductDetailInfo;

import java.util.List;

/**
 * The product's parameters, one key and value a row; an empty entry shows an empty row.
 */
public class ProductDetailSubPage2LvAdapter extends BaseAdapter {
    private Context context;
    private List<ProductDetailInfo.Data.Content> contents;

    public ProductDetailSubPage2LvAdapter(Context context, List<ProductDetailInfo.Data.Content> contents) {
        this.context = context;
        this.contents = contents;
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already has the row layout, so the layout is inflated only when
        // the list has no view to reuse.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.productdetail_subpage3_lv_item, null);
        }
        // Both texts are set on every call, which overwrites whatever a recycled row showed for an
        // earlier position.
        ProductDetailInfo.Data.Content content = contents.get(position);
        ((TextView) convertView.findViewById(R.id.productdetail_subpage3_lv_item_key)).setText(content.key);
        ((TextView) convertView.findViewById(R.id.productdetail_subpage3_lv_item_value)).setText(content.value);
        return convertView;
    }
}
