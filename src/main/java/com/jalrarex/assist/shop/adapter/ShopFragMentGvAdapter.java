/*
 * Fills grid cells for a shop category's products, inflating a new cell on every getView call and
 * ignoring convertView. Each cell shows the photo, name, current price and sales count. It also
 * shows a struck-through original price, but only when the market price is set and not "0".
 * Tapping a cell opens ProductDetailActivity with the product's goods_id as the "productId" extra,
 * and the last cell hides its divider.
 */
package com.jalrarex.assist.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.shop.activity.ProductDetailActivity;
import com.jalrarex.assist.shop.domain.ProductHomeInfo;
import com.jalrarex.assist.shop.utils.ShopUtils;

import java.util.List;

public class ShopFragMentGvAdapter extends BaseAdapter{
    private Context context;
    private List<ProductHomeInfo.Data.Category.Product> productList;

    public ShopFragMentGvAdapter(Context context, List<ProductHomeInfo.Data.Category.Product> productList) {
        this.context = context;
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
        // Because convertView is never reused, each cell starts from the layout's defaults, so
        // values set in only one case, such as the divider's visibility, need no reset.
        View view = View.inflate(context, R.layout.fragment_shop_category_gv_item,null);
        ImageView fragment_shop_category_gv_item_photo = (ImageView) view.findViewById(R.id.fragment_shop_category_gv_item_photo);
        TextView fragment_shop_category_gv_item_name = (TextView) view.findViewById(R.id.fragment_shop_category_gv_item_name);
        TextView fragment_shop_category_gv_item_currentprice = (TextView) view.findViewById(R.id.fragment_shop_category_gv_item_currentprice);
        TextView fragment_shop_category_gv_item_originalprice = (TextView) view.findViewById(R.id.fragment_shop_category_gv_item_originalprice);
        TextView fragment_shop_category_gv_item_paynumber = (TextView) view.findViewById(R.id.fragment_shop_category_gv_item_paynumber);
        View line = view.findViewById(R.id.fragment_shop_category_v_item_line);
        //划线
        fragment_shop_category_gv_item_originalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // setFlags replaces every paint flag, anti-aliasing included, so anti-aliasing is turned
        // back on.
        fragment_shop_category_gv_item_originalprice.getPaint().setAntiAlias(true);
        final ProductHomeInfo.Data.Category.Product product = productList.get(position);
        ShopUtils.loadImage(fragment_shop_category_gv_item_photo, product.mini_img);
        fragment_shop_category_gv_item_name.setText(product.goods_name);
        fragment_shop_category_gv_item_currentprice.setText("¥"+ShopUtils.getFormatPrice(product.sell_price));
        // Hidden for a missing or "0" market price, so a zero original price is never shown
        // crossed out.
        if(ShopUtils.isEmpty(product.market_price) || "0".equals(product.market_price)) {
            fragment_shop_category_gv_item_originalprice.setVisibility(View.GONE);
        }else {
            fragment_shop_category_gv_item_originalprice.setVisibility(View.VISIBLE);
            fragment_shop_category_gv_item_originalprice.setText("¥"+ShopUtils.getFormatPrice(product.market_price));
        }
        // For example, a sales_count of 8 shows "8人付款".
        fragment_shop_category_gv_item_paynumber.setText(product.sales_count+"人付款");
        //给每一个item注册点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // product is final, so the listener keeps this cell's product; the detail screen
                // receives its id under the key "productId".
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("productId", product.goods_id);
                context.startActivity(intent);
            }
        });
        // With 5 products only position 4 hides its divider; INVISIBLE keeps the divider's space
        // in the layout.
        if(position==productList.size()-1) {
            line.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
