/*
 * Second product-detail page: a ListView filled from the detail's content list once setData has
 * supplied the info and initData runs.
 */
package com.jalrarex.assist.shop.page;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.shop.adapter.ProductDetailSubPage2LvAdapter;
import com.jalrarex.assist.shop.domain.ProductDetailInfo;

public class ProductDetailSubPage2 extends BasePage {

    private ListView productdetail_activity_page2_lv;
    private ProductDetailInfo productDetailInfo;

    public ProductDetailSubPage2(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // It inflates the subpage3 layout and looks up the page3 list id, so both names must match
        // that layout file.
        view = View.inflate(context, R.layout.productdetail_subpage3_layout, null);
        productdetail_activity_page2_lv = (ListView) view.findViewById(R.id.productdetail_activity_page3_lv);
    }

    @Override
    public void initData() {
        // Null or empty content leaves the list as it was. Otherwise each call binds a new adapter
        // over that content list.
        if (productDetailInfo.data.content != null && productDetailInfo.data.content.size() > 0) {
            productdetail_activity_page2_lv.setAdapter(new ProductDetailSubPage2LvAdapter(context, productDetailInfo.data.content));
        }
    }

    public void setData (ProductDetailInfo productDetailInfo) {
        this.productDetailInfo = productDetailInfo;
    }
}
