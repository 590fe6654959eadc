/*
 * Shows a shop home screen that first renders the home-page JSON stored in a local cache and then
 * asks a presenter for fresh data. The presenter receives this fragment as its view and calls back
 * through the ShopFragmentView methods: updateHomeUI builds the advert carousel and one section
 * per category, saveCache stores the raw JSON in a single row keyed by CacheTypeStr, and the badge
 * methods show or hide the cart count. Clicks open list, search, collection, cart or login
 * screens, and the scroll position switches the title bar between a transparent and an opaque
 * style. initEvent and initData rely on the views, presenter and cache service assigned in
 * initView, so initView has to run first.
 */
package com.jalrarex.assist.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.account.LoginActivity;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.BaseFragment;
import com.jalrarex.assist.greendao.Cache;
import com.jalrarex.assist.greendao.CacheService;
import com.jalrarex.assist.greendao.DbUtil;
import com.jalrarex.assist.shop.adapter.ShopFragMentGvAdapter;
import com.jalrarex.assist.shop.domain.ProductHomeInfo;
import com.jalrarex.assist.shop.persenter.ShopFragmentPresenter;
import com.jalrarex.assist.shop.ui.GybsScrollView;
import com.jalrarex.assist.shop.ui.MyGridView;
import com.jalrarex.assist.shop.ui.RollViewPager;
import com.jalrarex.assist.shop.utils.GsonTools;
import com.jalrarex.assist.shop.utils.ShopUtils;
import com.jalrarex.assist.shop.view.ShopFragmentView;
import com.jalrarex.common.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, scroll listener and presenter view, so every callback below
 * lands on this single instance and shares its fields.
 */
public class ShopFragment extends BaseFragment implements View.OnClickListener, GybsScrollView.ScrollViewListener,
        ShopFragmentView {

    private LinearLayout fragment_shop_title_ll;

    private ImageView fragment_shop_title_search_iv;
    private LinearLayout fragment_shop_title_search_ll;

    private GybsScrollView fragment_shop_sv;

    private ImageView fragment_shop_cart;
    private EditText fragment_shop_et;

    private TextView fragment_shop_cart_count;
    private RollViewPager fragment_shop_rv;
    private LinearLayout fragment_shop_ll_dots;

    private TextView fragment_shop_tv1;// 整机
    private TextView fragment_shop_tv2;// 配件
    private TextView fragment_shop_tv3;// 保养
    private TextView fragment_shop_tv4;// 收藏

    private LinearLayout fragment_shop_ll;

    /**
     * Reused across loads, and cleared before each refill so adverts from an earlier response do
     * not pile up in the carousel.
     */
    private ArrayList<String> advertList = new ArrayList<String>();
    private ShopFragmentPresenter shopFragmentPresenter;

    private CacheService cacheService;
    private View fragment_top_view;// 顶部的一个颜色
    private View fragment_top_view_line;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_shop);

        fragment_shop_cart = getViewById(R.id.fragment_shop_cart);
        fragment_shop_et = getViewById(R.id.fragment_shop_et);
        fragment_shop_rv = getViewById(R.id.fragment_shop_rv);
        fragment_shop_ll_dots = getViewById(R.id.fragment_shop_ll_dots);
        fragment_shop_tv1 = getViewById(R.id.fragment_shop_tv1);
        fragment_shop_tv2 = getViewById(R.id.fragment_shop_tv2);
        fragment_shop_tv3 = getViewById(R.id.fragment_shop_tv3);
        fragment_shop_tv4 = getViewById(R.id.fragment_shop_tv4);
        fragment_shop_ll = getViewById(R.id.fragment_shop_ll);
        fragment_shop_cart_count = getViewById(R.id.fragment_shop_cart_count);
        fragment_shop_title_ll = getViewById(R.id.fragment_shop_title_ll);
        fragment_shop_title_search_iv = getViewById(R.id.fragment_shop_title_search_iv);
        fragment_shop_sv = getViewById(R.id.fragment_shop_sv);
        fragment_shop_title_search_ll = getViewById(R.id.fragment_shop_title_search_ll);
        fragment_top_view = getViewById(R.id.fragment_top_view);
        fragment_top_view_line = getViewById(R.id.fragment_top_view_line);

        // The presenter keeps this fragment as its view and is detached again in onDestroy.
        shopFragmentPresenter = new ShopFragmentPresenter(this);

        // getCache and saveCache both need this service, so it must be assigned before initData
        // calls initCache.
        cacheService = DbUtil.getCacheService();
    }

    @Override
    protected void initEvent() {
        fragment_shop_cart.setOnClickListener(this);
        fragment_shop_tv1.setOnClickListener(this);
        fragment_shop_tv2.setOnClickListener(this);
        fragment_shop_tv3.setOnClickListener(this);
        fragment_shop_tv4.setOnClickListener(this);
        fragment_shop_et.setOnClickListener(this);
        fragment_shop_sv.setScrollViewListener(this);

        getViewById(R.id.fragment_shop_new_layout).setOnClickListener(this);
        getViewById(R.id.fragment_shop_good_layout).setOnClickListener(this);
    }

    /**
     *
     * initData(请求产品首页数据)
     *
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Cached content is drawn before the request so the screen has data while the network call
        // is pending; a later updateHomeUI from the presenter replaces it.
        initCache();
        if (shopFragmentPresenter != null) {
            shopFragmentPresenter.requestHomeData();
        }

    }

    /**
     * @Function: 如果当前 Fragment是可见的,这时需要从接口重新载入数据
     *
     **/
    @Override
    protected void onUserVisible() {
        // Each time the fragment becomes visible again, the home data is requested anew rather
        // than relying on the earlier load.
        if (shopFragmentPresenter != null) {
            shopFragmentPresenter.requestHomeData();
        }
    }

    /**
     *
     * initCache(首先加载一下保存的缓存)
     *
     */
    private void initCache() {
        try {
            String cacheStr = getCache();
            // getCache returns an empty string when no row exists, so parsing is skipped on a
            // first launch.
            if (cacheStr.length() > 0) {
                ProductHomeInfo homeInfo = GsonTools.changeGsonToBean(cacheStr, ProductHomeInfo.class);
                // Only a cached response whose ret is 0 is rendered; any other value leaves the
                // layout as inflated.
                if (homeInfo.ret == 0) {
                    updateHomeUI(homeInfo);
                }
            }
        } catch (Exception e) {
            // Any failure while parsing or rendering the cache is caught, so a stale or malformed
            // cache entry cannot stop the fragment from starting.
            e.printStackTrace();
        }

    }

    /**
     *
     * saveCache(保存缓存)<br/>
     *
     */
    @Override
    public void saveCache(String productJson) {
        Cache cache;
        // Only the first row with this cache type is used: when it exists its JSON is overwritten
        // in place, which keeps a single row per type.
        List<Cache> caches = cacheService.query("where CACHE_TYPE = ?", CacheTypeStr);
        if (caches != null && caches.size() > 0) {// 更新操作
            cache = caches.get(0);
            cache.setCacheJson(productJson);
        } else {// 新增操作
            // With no matching row, a new Cache carrying the JSON and the CacheTypeStr key is
            // created, so the next getCache finds it.
            cache = new Cache(null, productJson, CacheTypeStr, 0l);
        }
        cacheService.saveOrUpdate(cache);
    }

    /**
     *
     * getCache(获取缓存的信息)<br/>
     *
     */
    private String getCache() {
        // Reads the same key that saveCache writes; when several rows match, only the first is
        // returned.
        List<Cache> caches = cacheService.query("where CACHE_TYPE = ?", CacheTypeStr);
        if (caches != null && caches.size() > 0) {
            return caches.get(0).getCacheJson();
        }
        return "";
    }

    /**
     * Shared by saveCache and getCache; changing this value means rows saved under the old key are
     * no longer found.
     */
    private final String CacheTypeStr = "ShopFragment";

    @Override
    public void onClick(View v) {
        // One Intent is filled in by whichever branch matches and is launched once after the
        // switch.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.fragment_shop_tv1:
                intent.setClass(getActivity(), ProductListActivity.class);
                intent.putExtra("cateGoryType", "HomeCategory");
                intent.putExtra("categoryId", "1");// 这里是写死的
                intent.putExtra("categoryName", "整机");
                break;
            case R.id.fragment_shop_tv2:
                intent.setClass(getActivity(), ProductListActivity.class);
                intent.putExtra("cateGoryType", "HomeCategory");
                intent.putExtra("categoryId", "2");// 这里是写死的
                intent.putExtra("categoryName", "配件");
                break;
            case R.id.fragment_shop_tv3:
                intent.setClass(getActivity(), ProductListActivity.class);
                intent.putExtra("cateGoryType", "HomeCategory");
                intent.putExtra("categoryId", "3");// 这里是写死的
                intent.putExtra("categoryName", "保养");
                break;
            case R.id.fragment_shop_tv4:
                // The collection screen needs a logged-in user; without one the same tap opens
                // LoginActivity instead.
                if (!AccountManager.getInstance().getLoginStatus()) {
                    intent.setClass(getActivity(), LoginActivity.class);
                } else {
                    intent.setClass(getActivity(), ProductCollectionActivity.class);
                }
                break;
            // The new and recommended lists pass only a category type and a title, with no
            // categoryId, unlike the three fixed categories above.
            case R.id.fragment_shop_new_layout:
                intent.setClass(getActivity(), ProductListActivity.class);
                intent.putExtra("cateGoryType", "NewCategory");
                intent.putExtra("categoryName", "新品上市");
                break;
            case R.id.fragment_shop_good_layout:
                intent.setClass(getActivity(), ProductListActivity.class);
                intent.putExtra("cateGoryType", "GoodCategory");
                intent.putExtra("categoryName", "为你推荐");
                break;
            case R.id.fragment_shop_et:
                intent.setClass(getActivity(), SearchActivity.class);
                break;
            // The cart follows the same login check as the collection entry.
            case R.id.fragment_shop_cart:
                if (!AccountManager.getInstance().getLoginStatus()) {
                    intent.setClass(getActivity(), LoginActivity.class);
                } else {
                    intent.setClass(getActivity(), ShoppingCartActivity.class);
                }
                break;
        }
        startActivity(intent);
    }

    private void test() {
        String json = ShopUtils.readAssertFile(context, "product_home_data_test.json");
        ProductHomeInfo homeInfo = GsonTools.changeGsonToBean(json, ProductHomeInfo.class);
        updateHomeUI(homeInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so after a logout the badge is hidden, and after a login the
        // presenter is asked for the cart data.
        if (AccountManager.getInstance().getLoginStatus()) {
            shopFragmentPresenter.requestShopCarData();
        } else {
            // 用户注销登陆之后,需要隐藏
            hideShopCarCount();
        }
    }

    @Override
    public void onScrollChanged(GybsScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The threshold is 10 pixels of scroll: at scrollY 11 the bar turns white with gray icons
        // and a gray divider, while from 0 to 10 it stays transparent with a white hint and a
        // white cart icon.
        if (scrollView.getScrollY() > 10) {
            fragment_shop_title_ll.setBackgroundColor(getResources().getColor(R.color.color_font_white));
            fragment_shop_title_search_iv.setImageResource(R.drawable.icon_shousuo_shousuo);
            fragment_shop_et.setHintTextColor(getResources().getColor(R.color.color_font_gray_8f8f8f));
            fragment_shop_title_search_ll.setBackgroundResource(R.drawable.fragment_shop_ll_bg);
            fragment_top_view.setBackgroundColor(getResources().getColor(R.color.black));
            fragment_shop_cart.setImageResource(R.drawable.icon_shousuo_guowuche_gray);
            fragment_top_view_line.setBackgroundColor(getResources().getColor(R.color.color_font_gray_bcbcbc));
        } else {
            fragment_shop_title_ll.setBackgroundColor(getResources().getColor(R.color.transparent));
            fragment_shop_title_search_iv.setImageResource(R.drawable.icon_shangcheng_shousuo);
            fragment_shop_et.setHintTextColor(getResources().getColor(R.color.color_font_white));
            fragment_shop_title_search_ll.setBackgroundResource(R.drawable.fragment_shop_ll_transparent_bg);
            fragment_top_view.setBackgroundColor(getResources().getColor(R.color.transparent));
            fragment_shop_cart.setImageResource(R.drawable.icon_shousuo_guowuche);
            fragment_top_view_line.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public void updateHomeUI(ProductHomeInfo homeInfo) {
        // A null or empty advert list leaves the previous carousel and dots as they were.
        if (homeInfo.data.ad != null && homeInfo.data.ad.size() > 0) {
            advertList.clear();
            for (ProductHomeInfo.Data.Advert advert : homeInfo.data.ad) {
                advertList.add(advert.ad_link);
            }
            // The dot count follows the number of advert links, one indicator per image.
            fragment_shop_rv.setIntentImageList(advertList);
            fragment_shop_rv.setDots(advertList.size(), fragment_shop_ll_dots);
            fragment_shop_rv.startRoll();
        }
        if (homeInfo.data.Goods != null && homeInfo.data.Goods.size() > 0) {
            // Old sections are removed first, because this method runs for the cached data and
            // again for each fresh response; without it the categories would repeat.
            fragment_shop_ll.removeAllViews();
            View view;
            for (ProductHomeInfo.Data.Category category : homeInfo.data.Goods) {
                // Each Category gets its own inflated section holding its name and a grid adapter
                // over that category's goods.
                view = View.inflate(context, R.layout.fragment_shop_category, null);
                TextView fragment_shop_gorycate_name = (TextView) view.findViewById(R.id.fragment_shop_gorycate_name);// 一个栏目的名称
                MyGridView gridView = (MyGridView) view.findViewById(R.id.fragment_shop_gorycate_gv);// 栏目中的商品

                fragment_shop_gorycate_name.setText(category.categoryName);
                gridView.setAdapter(new ShopFragMentGvAdapter(context, category.goods));
                fragment_shop_ll.addView(view);
            }
        }
    }

    @Override
    public void requestHomeDataFail(String errorMessage) {
        // The presenter's errorMessage is not displayed; a generic server-error string is shown
        // instead.
        AppUtil.makeText(context, getResources().getString(R.string.server_error));
    }

    @Override
    public void showShopCarCount() {
        fragment_shop_cart_count.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideShopCarCount() {
        fragment_shop_cart_count.setVisibility(View.GONE);
    }

    @Override
    public String getUserId() {
        // Returns an empty string when no user is logged in, and otherwise the uid turned into a
        // string by concatenation.
        return AccountManager.getInstance().getUser() == null ? "" : AccountManager.getInstance().getUser().uid + "";
    }

    @Override
    public String getUserType() {
        // A fixed user type of "1" is reported to the presenter for every request.
        return "1";
    }

    @Override
    public void onDestroy() {
        if (shopFragmentPresenter != null) {
            // The null check covers the case where initView never ran and so no presenter was
            // created.
            shopFragmentPresenter.detach();
        }
        super.onDestroy();
    }
}
