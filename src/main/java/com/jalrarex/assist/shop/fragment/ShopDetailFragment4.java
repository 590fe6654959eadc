/*
 * Shows a product's HTML detail in a WebView. setData only stores the product, and updateUI draws
 * it. initData calls updateUI once the view exists, so data set after the fragment is already
 * shown appears only when the caller also calls updateUI.
 */
package com.jalrarex.assist.shop.fragment;

import android.os.Bundle;
import android.webkit.WebView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.BaseFragmentV4;
import com.jalrarex.assist.shop.domain.ProductDetailInfo;
import com.jalrarex.common.Constant;

/**
 * 单个产品详情子页面1: the picture-and-text detail, the product's detail page (HTML).
 */
public class ShopDetailFragment4 extends BaseFragmentV4 {
    private WebView productdetail_activity_page4_wv;
    private ProductDetailInfo productDetailInfo;

    public static ShopDetailFragment4 newInstance() {
        return new ShopDetailFragment4();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.productdetail_subpage4_layout);
        productdetail_activity_page4_wv = getViewById(R.id.productdetail_activity_page4_wv);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        updateUI();
    }

    @Override
    protected void onUserVisible() {
    }

    /** Shows the detail page; before the view exists it does nothing and initData shows it. */
    public void updateUI() {
        if (productDetailInfo != null && productDetailInfo.data != null && productDetailInfo.data.detail != null
                && productdetail_activity_page4_wv != null) {
            // The server's address is the base URL, so relative image and link paths inside the
            // detail HTML resolve against it. The final null is the history URL.
            productdetail_activity_page4_wv.loadDataWithBaseURL(Constant.SERVICE_ADDRESS, productDetailInfo.data.detail,
                    "text/html", "utf-8", null);
        }
    }

    public void setData(ProductDetailInfo productDetailInfo) {
        this.productDetailInfo = productDetailInfo;
    }
}
