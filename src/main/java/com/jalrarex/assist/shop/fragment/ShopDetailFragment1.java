/*
 * Shows the top part of a product detail screen: an auto-rolling advert pager with a page counter,
 * the name, slogan, price, a struck-out original price and the seller, plus a quantity selector
 * capped by stock. setData only stores the detail, and updateUI copies it into the views. initData
 * runs updateUI once, so a caller that supplies data after the views exist must call updateUI
 * itself. getProductInfo and getPayInfo combine the stored detail with the selector's current
 * count to build objects for other screens.
 */
package com.jalrarex.assist.shop.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.BaseFragmentV4;
import com.jalrarex.assist.base.activity.ImageArrayBrowserActivity;
import com.jalrarex.assist.shop.domain.CompanyInfo;
import com.jalrarex.assist.shop.domain.PayInfo;
import com.jalrarex.assist.shop.domain.ProductDetailInfo;
import com.jalrarex.assist.shop.domain.ProductInfo;
import com.jalrarex.assist.shop.ui.NumSelector;
import com.jalrarex.assist.shop.ui.RollViewPager;
import com.jalrarex.assist.shop.utils.ShopUtils;
import com.jalrarex.common.ByteUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品详情子页面1
 */
public class ShopDetailFragment1 extends BaseFragmentV4 implements NumSelector.OnNumItemClickListener {

    /**
     * 商品广告
     */
    private RollViewPager productdetail_activity_page1_rv;
    /**
     * 广告页点
     */
    private LinearLayout productdetail_activity_page1_ll_dots;
    /**
     * updateUI refills this same list in place, and the page listener reads its size for the
     * counter text.
     */
    private ArrayList<String> advertList;
    /**
     * 产品名称
     */
    private TextView productdetail_activity_page1_name;
    /**
     * 产品宣传语
     */
    private TextView productdetail_activity_page1_propaganda;
    /**
     * 产品价格
     */
    private TextView productdetail_activity_page1_price;
    /**
     * 商家名称
     */
    private TextView productdetail_activity_page1_commanyname;

    /**
     * 图文详情滑动提示
     */
    private TextView productdetail_activity_page1_drag_tip;
    /**
     * 商品数量选择器
     */
    private NumSelector productdetail_activity_page1_numselector;
    /**
     * 商品原价
     */
    private TextView productdetail_activity_page1_originalprice;
    /**
     * 商品数量选择器布局
     */
    private LinearLayout productdetail_activity_page1_shopnum_ll;
    /**
     * 广告计数器布局
     */
    private LinearLayout productdetail_activity_page1_ll_num;
    /**
     * 广告当前位置
     */
    private TextView productdetail_activity_page1_tv_curnum;
    /**
     * 广告总数
     */
    private TextView productdetail_activity_page1_tv_numcount;

    /**
     * Set only through setData. updateUI and getPayInfo check it for null, but the add handler and
     * getProductInfo read it directly, so those need setData to have run first.
     */
    private ProductDetailInfo productDetailInfo;

    /**
     * Takes no arguments; the product detail is supplied afterwards through setData.
     */
    public static ShopDetailFragment1 newInstance() {
        ShopDetailFragment1 fragment = new ShopDetailFragment1();
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // advertList is also created in this method, so updateUI depends on initView having run.
        setContentView(R.layout.productdetail_subpage1_layout);
        productdetail_activity_page1_rv = getViewById(R.id.productdetail_activity_page1_rv);
        productdetail_activity_page1_ll_dots = getViewById(R.id.productdetail_activity_page1_ll_dots);
        productdetail_activity_page1_name = getViewById(R.id.productdetail_activity_page1_name);
        productdetail_activity_page1_propaganda = getViewById(R.id.productdetail_activity_page1_propaganda);
        productdetail_activity_page1_price = getViewById(R.id.productdetail_activity_page1_price);
        productdetail_activity_page1_commanyname = getViewById(R.id.productdetail_activity_page1_commanyname);
        productdetail_activity_page1_numselector = getViewById(R.id.productdetail_activity_page1_numselector);
        productdetail_activity_page1_originalprice = getViewById(R.id.productdetail_activity_page1_originalprice);
        productdetail_activity_page1_shopnum_ll = getViewById(R.id.productdetail_activity_page1_shopnum_ll);
        // setFlags replaces the whole flag set, which drops anti-aliasing; that is why the next
        // line turns it back on.
        productdetail_activity_page1_originalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        productdetail_activity_page1_originalprice.getPaint().setAntiAlias(true);// 设置 抗锯齿
        productdetail_activity_page1_drag_tip = getViewById(R.id.productdetail_activity_page1_drag_tip);
        productdetail_activity_page1_ll_num = getViewById(R.id.productdetail_activity_page1_ll_num);
        productdetail_activity_page1_tv_curnum = getViewById(R.id.productdetail_activity_page1_tv_curnum);
        productdetail_activity_page1_tv_numcount = getViewById(R.id.productdetail_activity_page1_tv_numcount);
        advertList = new ArrayList<String>();
    }

    @Override
    protected void initEvent() {
        // This fragment handles both quantity buttons itself, in OnNumItemAccClick and
        // OnNumItemAddClick.
        productdetail_activity_page1_numselector.setOnNumItemClickListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Fills the views from whatever setData stored before the views were built; with nothing
        // stored this does nothing.
        updateUI();
    }

    /**
     * Does nothing while the detail or its data is null. The advert views change only when ad_img
     * has entries; otherwise the pager, counter and click handler stay as an earlier call left
     * them. Name, slogan, price and seller are set on every call that has data.
     */
    public void updateUI() {
        if (productDetailInfo != null && productDetailInfo.data != null) {
            // 设置广告布局
            if (productDetailInfo.data.ad_img != null && productDetailInfo.data.ad_img.size() > 0) {
                advertList.clear();
                advertList.addAll(productDetailInfo.data.ad_img);
                productdetail_activity_page1_rv.setIntentImageList(advertList);
                // The counter appears only for more than one image: with 3 images it starts as
                // current 1 of total 3, and with 1 image it is hidden.
                if (advertList.size() > 1) {
                    productdetail_activity_page1_ll_num.setVisibility(View.VISIBLE);
                    productdetail_activity_page1_tv_numcount.setText("" + advertList.size());
                    productdetail_activity_page1_tv_curnum.setText("1");
                } else {
                    productdetail_activity_page1_ll_num.setVisibility(View.GONE);
                }
                productdetail_activity_page1_rv
                        .setOnPageSelectedListener(new RollViewPager.OnPageSelectedListener() {

                            @Override
                            public void onPageSelected(int position) {
                                // Position is zero-based, so with three images position 2 shows
                                // current 3 of total 3.
                                productdetail_activity_page1_tv_numcount.setText(advertList.size()
                                        + "");
                                productdetail_activity_page1_tv_curnum.setText((position + 1) + "");
                            }
                        });
                // Rolling starts only after the list and page listener are in place, and every
                // updateUI call that has images calls it again.
                productdetail_activity_page1_rv.startRoll();
                productdetail_activity_page1_rv.setOnClickItemListener(new RollViewPager.OnClickItemListener() {

                    @Override
                    public void onItemClick(int index) {
                        Intent photoIntent = new Intent(context, ImageArrayBrowserActivity.class);
                        // Uses ad_img, not advertList, converted to an array, together with the
                        // tapped index at which the browser opens.
                        photoIntent.putExtra("urls", arrayConvert(productDetailInfo.data.ad_img));
                        photoIntent.putExtra("index", index);
                        context.startActivity(photoIntent);

                    }
                });
            }

            // 设置商品名字
            productdetail_activity_page1_name.setText(productDetailInfo.data.goods_name);
            // 设置宣传语
            productdetail_activity_page1_propaganda.setText(productDetailInfo.data.ad_words);
            // 设置价格
            productdetail_activity_page1_price.setText("\u00a5"+ShopUtils.getFormatPrice(productDetailInfo.data.sell_price));
            // 设置商家名字
            productdetail_activity_page1_commanyname.setText("商家  " + productDetailInfo.data.sp_name);
            //设置原价格，如果有原价格就显示，不然不显示
            if(!TextUtils.isEmpty(productDetailInfo.data.market_price)
                    && !"0".equals(productDetailInfo.data.market_price)) {
                // The struck-through original price shows only when market_price is non-empty;
                // null, "" or "0" hides it.
                productdetail_activity_page1_originalprice.setVisibility(View.VISIBLE);
                // Formatted the same way as the sell price, through ShopUtils.getFormatPrice.
                productdetail_activity_page1_originalprice.setText("\u00a5"+ShopUtils.getFormatPrice(productDetailInfo.data.market_price));
            }else {
                productdetail_activity_page1_originalprice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Nothing is refreshed when the page becomes visible again; the views change only through
     * updateUI.
     */
    @Override
    protected void onUserVisible() {
    }

    /**
     * 转换广告数组
     *
     * @param arrayList
     * @return
     */
    public String[] arrayConvert(List<String> arrayList) {
        String[] strs = null;
        // A null list gives null and an empty list a zero-length array; otherwise elements are
        // copied in list order, so [a, b] becomes {a, b}.
        if (arrayList == null) {
            return null;
        }
        strs = new String[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            strs[i] = arrayList.get(i);
        }
        return strs;

    }

    @Override
    public void OnNumItemAccClick(NumSelector view, int number) {
        // Lowers the count by one; this class checks a limit only on the add side.
        view.setBuyNumber(number - 1);
    }

    @Override
    public void OnNumItemAddClick(NumSelector view, int number) {
        // Stops the count from going above stock: with store_count "12", a press at 12 shows the
        // toast and keeps 12, while a press at 11 moves it to 12.
        if (number >= ByteUtil.convertToInt(productDetailInfo.data.store_count)) {
            ShopUtils.showToast(context, "库存不足,无法继续添加");
            return;
        }
        view.setBuyNumber(number + 1);
    }

    /**
     * 设置数据
     *
     * @param productDetailInfo
     */
    public void setData(ProductDetailInfo productDetailInfo) {
        // Only keeps the reference; call updateUI afterwards if the views already exist.
        this.productDetailInfo = productDetailInfo;
    }

    /**
     * 隐藏数量选择器
     */
    public void hideShopNumLL() {
        // Needs initView to have run, since the layout field is assigned only there.
        productdetail_activity_page1_shopnum_ll.setVisibility(View.GONE);

    }

    /**
     * 获取商品信息
     * @return
     */
    public ProductInfo getProductInfo() {
        // Carries only the product id and the selector's current count, and other fields keep
        // their defaults. Unlike getPayInfo, there is no null check on the stored detail here.
        ProductInfo info = new ProductInfo();
        info.productId = productDetailInfo.data.goods_id;
        info.productNumber = String.valueOf(productdetail_activity_page1_numselector.getBuyNumber());
        return info;

    }

    /**
     * 获取结算信息
     * @return
     */
    public PayInfo getPayInfo() {
        // Returns null rather than an empty PayInfo when no detail has been set.
        if (productDetailInfo == null || productDetailInfo.data == null) {
            return null;
        }
        PayInfo payInfo = new PayInfo();
        List<CompanyInfo> companyInfoList = new ArrayList<CompanyInfo>();
        // Builds one seller holding one product, the item on this page with the chosen count;
        // companyId stays unset and brand takes brand_id.
        CompanyInfo companyInfo = new CompanyInfo();
        companyInfo.companyName = productDetailInfo.data.sp_name;
        companyInfo.productInfoList = new ArrayList<ProductInfo>();
        ProductInfo productInfo = new ProductInfo();
        productInfo.productName = productDetailInfo.data.goods_name;
        productInfo.productId = productDetailInfo.data.goods_id;
        productInfo.productNumber = String.valueOf(productdetail_activity_page1_numselector.getBuyNumber());
        productInfo.productImageUrl = productDetailInfo.data.mini_img;
        productInfo.productPrice = productDetailInfo.data.sell_price;
        productInfo.big_type=productDetailInfo.data.big_type;
        productInfo.brand=productDetailInfo.data.brand_id;
        companyInfo.productInfoList.add(productInfo);
        companyInfoList.add(companyInfo);
        payInfo.companyInfoList = companyInfoList;

        return payInfo;
    }

    /**
     * 设置拖动提示
     * @param string
     */
    public void setDragTip(String string) {
        // Like hideShopNumLL, this needs the views created in initView.
        productdetail_activity_page1_drag_tip.setText(string);

    }
}
