/*
 * Hosts a two-tab pager for the lower part of the product detail screen and pairs each tab title
 * with a child fragment by list position. Product data passes down to both children: setData
 * stores it and forwards it once the children exist, and initFragment forwards anything stored
 * before then. updateUI asks both children to redraw.
 */
package com.jalrarex.assist.shop.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.BaseFragmentV4;
import com.jalrarex.assist.shop.domain.ProductDetailInfo;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.TabPageIndicator;
import com.jalrarex.common.baseadapter.PagerFragmentBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品详情子页面2
 */
public class ShopDetailFragment2 extends BaseFragmentV4 {
    /**
     * TAB索引器界面
     */
    private TabPageIndicator indicator;
    /**
     * 产品详情子页面 ViewPager
     */
    private ViewPager viewPager;
    /**
     * Tab titles follow the order of listFragment: index 0 goes with ShopDetailFragment4 and index
     * 1 with ShopDetailFragment3.
     */
    private String[] titles = {"图文详情", "产品参数"};// 产品详情子页面ViewPager的标签
    /**
     * 产品详情子页面列表
     */
    private List<Fragment> listFragment;

    private ProductDetailInfo productDetailInfo;

    public static ShopDetailFragment2 newInstance() {
        ShopDetailFragment2 fragment = new ShopDetailFragment2();
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.productdetail_subpage2_layout);
        indicator = getViewById(R.id.productdetail_list_indicator);
        viewPager = getViewById(R.id.productdetail_list_viewPager);
        viewPager.setPageMargin(AppUtil.dp2px(getActivity(), 10));
        initFragment();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
    @Override
    protected void onUserVisible() {

    }

    private void initFragment() {
        listFragment = new ArrayList<Fragment>();
        listFragment.add(ShopDetailFragment4.newInstance());
        listFragment.add(ShopDetailFragment3.newInstance());
        PagerFragmentBaseAdapter adapter = new PagerFragmentBaseAdapter(getChildFragmentManager(), titles, listFragment);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        setTabPagerIndicator();
        // Handles data that arrived before this view was built, when setData could not reach the
        // children yet.
        if (productDetailInfo != null) {
            setData(productDetailInfo);
        }
        // Can run before the children have their own views; ShopDetailFragment3.updateUI skips its
        // list while that view is null and runs again from its own initData.
        updateUI();
    }

    private void setTabPagerIndicator() {
        indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_NOSAME);
        indicator.setDividerPadding(AppUtil.dp2px(getActivity(), 10));
        indicator.setIndicatorColor(Color.parseColor("#fa6700"));
        indicator.setIndicatorHeight(AppUtil.dp2px(getActivity(), 4));
        indicator.setTextColorSelected(Color.parseColor("#fa6700"));
        indicator.setTextColor(Color.parseColor("#666666"));
        indicator.setTextSize(AppUtil.dp2px(getActivity(), 16));
    }

    /**
     * The casts rely on the list order set in initFragment, and listFragment is null until
     * initFragment runs, so this must come after it.
     */
    public void updateUI() {
        ((ShopDetailFragment4) (listFragment.get(0))).updateUI();
        ((ShopDetailFragment3) (listFragment.get(1))).updateUI();
    }

    public void setData(ProductDetailInfo productDetailInfo) {
        this.productDetailInfo = productDetailInfo;
        // Before initView the children do not exist, so the data is only kept here and forwarded
        // later by initFragment.
        if (listFragment != null) {
            ((ShopDetailFragment4) (listFragment.get(0))).setData(productDetailInfo);
            ((ShopDetailFragment3) (listFragment.get(1))).setData(productDetailInfo);
        }
    }
}
