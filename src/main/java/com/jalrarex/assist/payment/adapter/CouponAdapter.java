/*
 * Binds one coupon entry to each list row, filling in the formatted amount, the name, the
 * description and a validity line. The validity line shows a start-to-end range when a nonzero
 * start timestamp is present, and otherwise only the end date.
 */
package com.jalrarex.assist.payment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.CommonAdapter;
import base.ViewHolder;

import com.jalrarex.assist.R;
import com.jalrarex.assist.payment.bean.CouponInfo;
import com.jalrarex.assist.shop.utils.ShopUtils;

import java.util.List;

/**
 * CommonAdapter calls convert once per row, passing the row's ViewHolder and the matching
 * CouponInfo.DataBean from the list given to the constructor.
 */
public class CouponAdapter extends CommonAdapter<CouponInfo.DataBean>{
    private Context context;

    public CouponAdapter(Context context, List<CouponInfo.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context=context;
    }

    @Override
    protected void convert(ViewHolder holder, CouponInfo.DataBean item , int position) {
        //背景
        RelativeLayout bgLayout=holder.getByIdView(R.id.item_coupon_bg_layout);
        TextView priceSymbol=holder.getByIdView(R.id.item_coupon_price_fuhao);
        TextView item_coupon_price=holder.getByIdView(R.id.item_coupon_price);
        TextView item_coupon_type_name=holder.getByIdView(R.id.item_coupon_type_name);
        TextView item_coupon_time=holder.getByIdView(R.id.item_coupon_time);
        TextView item_coupon_content=holder.getByIdView(R.id.item_coupon_content);
        // The amount goes through ShopUtils.getFormatPriceNoFormat; the symbol view fetched above
        // is left as the layout defines it.
        item_coupon_price.setText(ShopUtils.getFormatPriceNoFormat(item.getMoney()));
        item_coupon_type_name.setText(item.getName());
        // The isEmpty test comes first so that parseLong is never run on an empty start string.
        // Starttime "" or "0" takes the else branch and shows "有效期至:" plus the end date. A nonzero
        // start shows "start至end", with both formatted by ShopUtils.getFormatDate.
        if(!TextUtils.isEmpty(item.getStarttime())&&Long.parseLong(item.getStarttime()) != 0) {
            item_coupon_time.setText(ShopUtils.getFormatDate(Long.parseLong(item.getStarttime())) + "至" + ShopUtils.getFormatDate(Long.parseLong(item.getEndtime())));
        }else{
            item_coupon_time.setText("有效期至:"+ShopUtils.getFormatDate(Long.parseLong(item.getEndtime())));
        }
        item_coupon_content.setText(item.getDescription());
    }
}
