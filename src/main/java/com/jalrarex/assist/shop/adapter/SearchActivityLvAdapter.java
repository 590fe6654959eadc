/*
 * Binds search result products into list rows, reusing each recycled row through a ViewHolder
 * stored as the view's tag. getView fills in the photo, name and current price, and shows a
 * struck-through original price only when one is present. It then shows either an add button or a
 * payer count, depending on the type string fixed at construction. Only type "2" shows the add
 * button, and its clicks pass the row's product to the listener registered through
 * setOnClickAddPartsListener.
 */
package com.jalrarex.assist.shop.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.shop.domain.ProductListInfo;
import com.jalrarex.assist.shop.utils.ShopUtils;

import java.util.List;

public class SearchActivityLvAdapter extends BaseAdapter{
    private Context context;
    private List<ProductListInfo.Data> productList;
    private String type;
    /**
     * Null until setOnClickAddPartsListener is called; add button clicks before then are ignored.
     */
    private OnClickAddPartsListener onClickAddPartsListener;


    public SearchActivityLvAdapter(Context context, List<ProductListInfo.Data> productList, String type) {
        this.context = context;
        this.productList = productList;
        this.type = type;
    }

    @Override
    public int getCount() {
        // The list is kept by reference, so items added to it later are counted once
        // notifyDataSetChanged is called.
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
        ViewHolder holder;
        // Child views are looked up, and the strike-through set up, only when a row is first
        // inflated; recycled rows take them from the tag.
        if(convertView==null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.search_activity_lv_item,null);
            holder.search_activity_lv_item_photo = (ImageView) convertView.findViewById(R.id.search_activity_lv_item_photo);
            holder.search_activity_lv_item_name = (TextView) convertView.findViewById(R.id.search_activity_lv_item_name);
            holder.search_activity_lv_item_currentprice = (TextView) convertView.findViewById(R.id.search_activity_lv_item_currentprice);
            holder.search_activity_lv_item_originalprice = (TextView) convertView.findViewById(R.id.search_activity_lv_item_originalprice);
            holder.search_activity_lv_item_paynumber = (TextView) convertView.findViewById(R.id.search_activity_lv_item_paynumber);
            //划线
            holder.search_activity_lv_item_originalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // setFlags replaces the paint's whole flag set, which drops anti-aliasing, so it is
            // switched back on afterwards.
            holder.search_activity_lv_item_originalprice.getPaint().setAntiAlias(true);
            holder.search_activity_lv_item_parts_add = (Button) convertView.findViewById(R.id.search_activity_lv_item_parts_add);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ProductListInfo.Data product = productList.get(position);
        if(!TextUtils.isEmpty(product.mini_img)) {
            // The photo's tag holds the URL last loaded into it, so a recycled row showing the
            // same image skips reloading it.
            if(!product.mini_img.equals(holder.search_activity_lv_item_photo.getTag())) {
                ShopUtils.loadImage(holder.search_activity_lv_item_photo, product.mini_img);
                holder.search_activity_lv_item_photo.setTag(product.mini_img);
            }
        }else {
            holder.search_activity_lv_item_photo.setImageResource(R.drawable.img_cptx_180);
            // Clearing the tag after showing the placeholder makes the next non-empty URL bound to
            // this row always load.
            holder.search_activity_lv_item_photo.setTag(null);
        }
        holder.search_activity_lv_item_name.setText(product.goods_name);
        holder.search_activity_lv_item_currentprice.setText("¥"+ShopUtils.getFormatPrice(product.sell_price));
        // Visibility is set in both branches because a recycled row may still carry the state of
        // the product it showed before.
        if(ShopUtils.isEmpty(product.market_price) || "0".equals(product.market_price)) {
            holder.search_activity_lv_item_originalprice.setVisibility(View.GONE);
        }else {
            holder.search_activity_lv_item_originalprice.setVisibility(View.VISIBLE);
            holder.search_activity_lv_item_originalprice.setText("¥"+ShopUtils.getFormatPrice(product.market_price));
        }
        if("2".equals(type)) {
            holder.search_activity_lv_item_parts_add.setVisibility(View.VISIBLE);
            holder.search_activity_lv_item_paynumber.setVisibility(View.GONE);
            // A new listener is attached on every bind so that it captures this position's product
            // rather than the one the recycled row showed earlier.
            holder.search_activity_lv_item_parts_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickAddPartsListener!=null) {
                        onClickAddPartsListener.onClick(product);
                    }
                }
            });
        }else {
            holder.search_activity_lv_item_parts_add.setVisibility(View.GONE);
            holder.search_activity_lv_item_paynumber.setVisibility(View.VISIBLE);
            // Shows the sales count followed by a fixed payers suffix, e.g. a count of 15 becomes
            // "15人付款".
            holder.search_activity_lv_item_paynumber.setText(product.sales_count+"人付款");
        }
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only once per inflated row.
     */
    private class ViewHolder {
        ImageView search_activity_lv_item_photo;
        TextView search_activity_lv_item_name;
        TextView search_activity_lv_item_currentprice;
        TextView search_activity_lv_item_originalprice;
        TextView search_activity_lv_item_paynumber;
        Button search_activity_lv_item_parts_add;
    }

    //点击添加按钮时，将对应商品回调出去
    public interface OnClickAddPartsListener {
        void onClick(ProductListInfo.Data product);
    }

    /**
     * Replaces any earlier listener; passing null turns add button clicks into no-ops.
     */
    public void setOnClickAddPartsListener(OnClickAddPartsListener listener) {
        this.onClickAddPartsListener = listener;
    }
}
