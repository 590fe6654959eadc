/*
 * Shows one product's detail screen, with a draggable two-page layout and a bottom bar for
 * collecting, viewing the cart, adding to the cart and buying. onCreate builds the views and both
 * fragments, then asks ShopDetailPresenter for the product. The presenter answers through the
 * ShopDetailView callbacks in the lower half of the class, and reads request parameters back
 * through the getters. isCollectionFlag is first set from the server response, then flipped by
 * each successful collection toggle. The presenter is detached in onDestroy.
 */
package com.jalrarex.assist.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.account.LoginActivity;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.shop.domain.PayInfo;
import com.jalrarex.assist.shop.domain.ProductDetailInfo;
import com.jalrarex.assist.shop.fragment.ShopDetailFragment1;
import com.jalrarex.assist.shop.fragment.ShopDetailFragment2;
import com.jalrarex.assist.shop.persenter.ShopDetailPresenter;
import com.jalrarex.assist.shop.utils.SharePrefUtil;
import com.jalrarex.assist.shop.utils.ShopUtils;
import com.jalrarex.assist.shop.view.ShopDetailView;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.doubledragview.DragLayout;

public class ProductDetailActivity extends BaseActivity implements View.OnClickListener, ShopDetailView {

    private ShopDetailFragment1 shopDetailFragment1;//第一页的fragment,只显示商品的基本信息和参数
    private ShopDetailFragment2 shopDetailFragment2;//第二页的fragment,只显示图文介绍
    private TextView productdetail_shop_cart_count;//商品详情中的购物车图标上的小红点，显示数量
    private TextView productdetail_activity_collection;//底部的收藏
    private TextView productdetail_activity_shoppingcart;//底部的购物车
    private TextView productdetail_activity_add_shoppingcart;//底部的加入购物车
    private TextView productdetail_activity_add_pay;//底部的支付
    private LinearLayout productdetail_activity_bottom_ll;//底部的操作栏
    private DragLayout draglayout;//上下拉动显示图文详情和商品详情

    /**
     * Parsed with Boolean.parseBoolean, so only a case-insensitive "true" counts as collected;
     * null or any other text reads as false.
     */
    private boolean isCollectionFlag;//收藏的标志
    private ShopDetailPresenter shopDetailPresenter;//业务类


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productdetail_activity_layout);
        initView();
        // initView must run first because it creates the presenter and the fragments that the
        // detail callback fills.
        shopDetailPresenter.requestShopDetail();
    }

    private void initView() {
        // Created before anything else so every later click and callback has a presenter; the
        // activity is passed both as context and as the view it reports back to.
        shopDetailPresenter = new ShopDetailPresenter(this, this);
        productdetail_activity_collection = (TextView) findViewById(R.id.productdetail_activity_collection);
        productdetail_activity_shoppingcart = (TextView) findViewById(R.id.productdetail_activity_shoppingcart);
        productdetail_activity_add_shoppingcart = (TextView) findViewById(R.id.productdetail_activity_add_shoppingcart);
        productdetail_activity_add_pay = (TextView) findViewById(R.id.productdetail_activity_add_pay);
        productdetail_shop_cart_count = (TextView) findViewById(R.id.productdetail_shop_cart_count);
        productdetail_activity_bottom_ll = (LinearLayout) findViewById(R.id.productdetail_activity_bottom_ll);
        productdetail_activity_collection.setOnClickListener(this);
        productdetail_activity_shoppingcart.setOnClickListener(this);
        productdetail_activity_add_shoppingcart.setOnClickListener(this);
        productdetail_activity_add_pay.setOnClickListener(this);
        showTopView(true);
        setTopTitleText("商品详情");
        getTopLeftImageView().setOnClickListener(this);
        showLoadingView();
        shopDetailFragment1 = ShopDetailFragment1.newInstance();
        shopDetailFragment2 = ShopDetailFragment2.newInstance();
        // Both fragments are added in one transaction: the first holds the basic info and
        // parameters, the second the image-and-text introduction.
        getSupportFragmentManager().beginTransaction().add(R.id.productdetail_activity_first_fl, shopDetailFragment1).add(R.id.productdetail_activity_second_fl, shopDetailFragment2).commit();
        // When the caller sets the "enterWay" extra to "ShopPartsActivity", the whole purchase bar
        // and the quantity row are hidden, leaving a read-only view.
        if ("ShopPartsActivity".equals(getIntent().getStringExtra("enterWay"))) {
            productdetail_activity_bottom_ll.setVisibility(View.GONE);
            shopDetailFragment1.hideShopNumLL();
        }

        DragLayout.ShowNextPageNotifier nextIntf = new DragLayout.ShowNextPageNotifier() {
            @Override
            public void onDragNext(int curPage) {
                // Page 1 gets an empty title and a "pull down to see details" tip, so it is the
                // lower image-and-text page; any other page restores the title and the "pull up"
                // tip.
                if (curPage == 1) {
                    setTopTitleText("");
                    shopDetailFragment1.setDragTip("下拉查看商品详情");
                } else {
                    setTopTitleText("商品详情");
                    shopDetailFragment1.setDragTip("上拉查看图文详情");
                }

            }
        };
        draglayout = (DragLayout) getViewById(R.id.productdetail_activity_draglayout);
        draglayout.setNextPageListener(nextIntf);
    }


    @Override
    public void onClick(View v) {

        // The back arrow is checked before login so it always closes the screen, even for a
        // logged-out user.
        if (v.getId() == R.id.title_iv_left) {
            finish();
        } else if (!AccountManager.getInstance().getLoginStatus()) {
            Intent intent = new Intent();
            intent.setClass(ProductDetailActivity.this, LoginActivity.class);
            startActivity(intent);
        } else if (!AccountManager.getInstance().isLogin) {
            startActivity(new Intent(ProductDetailActivity.this, LoginActivity.class));
        } else {
            switch (v.getId()) {
            // 收藏
            case R.id.productdetail_activity_collection:
                shopDetailPresenter.requestShopCollection();
                break;
            // 购物车
            case R.id.productdetail_activity_shoppingcart:
                startActivity(new Intent(ProductDetailActivity.this, ShoppingCartActivity.class));
                break;
            // 添加到购物车
            case R.id.productdetail_activity_add_shoppingcart:
                shopDetailPresenter.requestShopCarAdd();
                break;
            // 立即购买
            case R.id.productdetail_activity_add_pay:
                pay();
                break;

            default:
                break;
            }
        }

    }


    /**
     * 点击立即购买,调到订单确认界面
     */
    private void pay() {
        Intent intent = new Intent(ProductDetailActivity.this, ProductConfirmOrderActivity.class);
        // The payment details come from the first fragment, which holds the chosen quantity and
        // product; a null result only shows an error toast and opens nothing.
        PayInfo payinfo = shopDetailFragment1.getPayInfo();
        if (payinfo == null) {
            AppUtil.makeText(getApplicationContext(), "操作异常");
        } else {
            intent.putExtra("payInfo", payinfo);
            // "1" is passed as the order type together with the PayInfo extra.
            intent.putExtra("type", "1");
            startActivity(intent);
        }
    }


    /**
     * 请求商品购物车数量,(登录后,请求一次购物车数量;退出后,不显示小数字)
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the cart badge is refreshed after the user logs
        // in or changes the cart elsewhere; a logged-out user just has the badge hidden.
        if (AccountManager.getInstance().getLoginStatus()) {
            shopDetailPresenter.requestShopCarNum();
        } else {
            productdetail_shop_cart_count.setVisibility(View.GONE);
        }
    }


    //============================以下getset=============================

    @Override
    public String getUserId_2() {
        // Concatenating with "" turns the numeric uid into the string the presenter expects.
        return AccountManager.getInstance().getUser().uid + "";
    }

    @Override
    public String getUserType() {
        return "1";
    }

    @Override
    public String getGoodsId() {
        // The product id comes from the launching intent's "productId" extra; without it the
        // presenter requests a null id.
        return getIntent().getStringExtra("productId");
    }

    @Override
    public String getGoodsCount() {
        // Reads the quantity currently held by the first fragment, so it depends on that fragment
        // already having product info.
        return shopDetailFragment1.getProductInfo().productNumber;
    }

    //==============================以下网络结果回调==========================

    @Override
    public void updateShopDetailUI(ProductDetailInfo productDetailInfo) {
        // The label and icon start from the server's favorite flag; shoucang2 marks collected and
        // shoucang1 uncollected, the same pairing used in shopCollectionSuccess.
        isCollectionFlag = Boolean.parseBoolean(productDetailInfo.data.favorite_flag);
        if (isCollectionFlag) {
            productdetail_activity_collection.setText("已收藏");
            productdetail_activity_collection.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_shangcheng_shoucang2, 0, 0);
        } else {
            productdetail_activity_collection.setText("收藏");
            productdetail_activity_collection.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_shangcheng_shoucang1, 0, 0);
        }
        // Each fragment gets the data before its updateUI call, so the refresh draws from the new
        // response.
        shopDetailFragment1.setData(productDetailInfo);
        shopDetailFragment2.setData(productDetailInfo);
        shopDetailFragment1.updateUI();
        shopDetailFragment2.updateUI();
    }


    @Override
    public void shopCollectionSuccess() {
        String enterWay = getIntent().getStringExtra("enterWay");
        // The same success callback serves both directions: the current flag decides whether this
        // was an un-collect (true becomes false) or a collect (false becomes true).
        if (isCollectionFlag) {
            productdetail_activity_collection.setText("收藏");
            productdetail_activity_collection.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_shangcheng_shoucang1, 0, 0);
            isCollectionFlag = false;
            ShopUtils.showToast(ProductDetailActivity.this, getResources().getString(R.string.collect_cancel_tip));
            if (!ShopUtils.isEmpty(enterWay) && "ProductCollectionActivity".equals(enterWay)) {
                // Only when opened from ProductCollectionActivity, un-collecting stores true under
                // "ProductCollectionActivityUpdateFlag", and collecting again stores false, so the
                // saved value follows the last toggle.
                SharePrefUtil.saveBoolean(ProductDetailActivity.this, "ProductCollectionActivityUpdateFlag", true);
            }
        } else {
            productdetail_activity_collection.setText("已收藏");
            productdetail_activity_collection.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_shangcheng_shoucang2, 0, 0);
            isCollectionFlag = true;
            ShopUtils.showToast(ProductDetailActivity.this, getResources().getString(R.string.collect_success_tip));
            if (!ShopUtils.isEmpty(enterWay) && "ProductCollectionActivity".equals(enterWay)) {
                SharePrefUtil.saveBoolean(ProductDetailActivity.this, "ProductCollectionActivityUpdateFlag", false);
            }
        }

    }


    @Override
    public void requestToast(String str) {
        // Generic message hook the presenter uses for request errors and notices.
        AppUtil.makeText(getApplicationContext(), str);
    }


    @Override
    public void setShopCartCountVisibility(int visibility) {
        // The presenter decides the visibility, for example hiding the badge when the cart count
        // is zero.
        productdetail_shop_cart_count.setVisibility(visibility);

    }


    @Override
    public void setShopCartCountText(String str) {
        productdetail_shop_cart_count.setText(str);
    }


    @Override
    protected void onDestroy() {
        // Guarded because the presenter is only set once initView has run; detaching before
        // super.onDestroy stops late network results from reaching the destroyed activity.
        if (shopDetailPresenter != null) {
            shopDetailPresenter.detach();
        }
        super.onDestroy();
    }

}
