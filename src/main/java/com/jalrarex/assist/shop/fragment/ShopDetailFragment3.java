/*
 * Lists the product's key/value content entries through ProductDetailSubPage2LvAdapter. The parent
 * pager fragment calls setData and updateUI, and initData calls updateUI again once the list view
 * exists, so the order of those calls does not matter.
 */
package com.jalrarex.assist.shop.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.BaseFragmentV4;
import com.jalrarex.assist.shop.adapter.ProductDetailSubPage2LvAdapter;
import com.jalrarex.assist.shop.domain.ProductDetailInfo;

/**
 * 单个产品详情子页面2
 */
public class ShopDetailFragment3 extends BaseFragmentV4 {
    private ListView productdetail_activity_page3_lv;
    private ProductDetailInfo productDetailInfo;

    public static ShopDetailFragment3 newInstance() {
        ShopDetailFragment3 fragment = new ShopDetailFragment3();
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.productdetail_subpage3_layout);
        productdetail_activity_page3_lv = getViewById(R.id.productdetail_activity_page3_lv);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        updateUI();
    }

    /**
     * Does nothing when the detail, its data or its content is null or empty, and in that case any
     * adapter set earlier stays on the list.
     */
    public void updateUI() {
        if (productDetailInfo != null && productDetailInfo.data != null) {

            if (productDetailInfo.data.content != null && (productDetailInfo.data.content.size() > 0)) {
                // Null until initView runs; a call from the parent before then is skipped and
                // repeated by initData.
                if (productdetail_activity_page3_lv != null) {
                    productdetail_activity_page3_lv
                            .setAdapter(new ProductDetailSubPage2LvAdapter(context, productDetailInfo.data.content));
                }
            }

        }

    }
    @Override
    protected void onUserVisible() {

    }
    public void setData(ProductDetailInfo productDetailInfo) {
        this.productDetailInfo = productDetailInfo;
    }
}
