/*
 * Shows the signed-in user's favourite products in a paged LoadMoreListView and opens the product
 * detail screen when a row is tapped. initData sends one page request with page and page_count for
 * the current user. On success, updateUI appends the items and advances page, and loadMoreState
 * receives the returned count so the list can judge whether more remain. The list's loadMore
 * callback delays the next initData by 500 ms through handler. onStart resets all paging state and
 * reloads when a shared-preference flag is set, and requestGeneration discards replies to requests
 * sent before that reset.
 */
package com.jalrarex.assist.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.shop.adapter.ProductCollectionActivityLvAdapter;
import com.jalrarex.assist.shop.domain.ProductCollectionInfo;
import com.jalrarex.assist.shop.utils.GsonTools;
import com.jalrarex.assist.shop.utils.SharePrefUtil;
import com.jalrarex.assist.shop.utils.ShopUtils;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.LoadMoreListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品收藏Activity
 */

public class ProductCollectionActivity extends BaseActivity implements View.OnClickListener, LoadMoreListView.LoadMoreListener, AdapterView.OnItemClickListener {

    //商品收藏列表
    private LoadMoreListView productcollection_activity_lv;
    /**
     * The next page to request. It starts at 1 and is advanced in updateUI only when a non-empty
     * page arrives.
     */
    private int page = 1;
    /**
     * Page size, sent as page_count and also given to the list through setPageSize, so both sides
     * agree on what a full page is.
     */
    private int pageNumber = 10;
    /**
     * The last visible position that already triggered a scroll load; onScrollStateChanged
     * compares against it so it does not ask again for the same bottom row.
     */
    private int lastPosition = 0;
    //商品收藏LvAdapter
    private ProductCollectionActivityLvAdapter lvAdapter;
    private List<ProductCollectionInfo.Data> productList;
    /**
     * True until the first response reaches updateUI. Only that first response decides between the
     * empty-state text and the list, so an empty later page leaves the existing list on screen.
     */
    private boolean firstLoader = true;
    private TextView productcollection_activity_tv_nodata;
    /**
     * Main-thread handler that carries the delayed loadMore requests; onStart clears whatever it
     * still has pending.
     */
    private Handler handler=new Handler();
    /**
     * Request counter. Each request captures the current value, and onStart increments it, so
     * replies to requests sent before a reset return without touching the new list.
     */
    private int requestGeneration = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productcollection_activity_layout);

        initView();
        initData();
    }

    private void initView() {
        //商品收藏列表
        productcollection_activity_lv = ((LoadMoreListView) findViewById(R.id.productcollection_activity_lv));
        productcollection_activity_tv_nodata = ((TextView) findViewById(R.id.productcollection_activity_tv_nodata));
        productcollection_activity_lv.setOnItemClickListener(this);
        productList = new ArrayList<ProductCollectionInfo.Data>();
        lvAdapter = new ProductCollectionActivityLvAdapter(this, productList, "1");
        productcollection_activity_lv.setLoadMoreAdapter(lvAdapter);
        productcollection_activity_lv.setLoadMoreListener(this);
        productcollection_activity_lv.setPageSize(pageNumber);

        showTopView(true);
        setTopTitleText("我的收藏");
        getTopLeftImageView().setOnClickListener(this);

        // The loading view stays up until a response with ret 0 arrives.
        showLoadingView();
    }

    private void initData(){
        //商品收藏列表
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", "" + AccountManager.getInstance().getUser().uid);
        requestParams.put("user_type", "1");
        requestParams.put("page", String.valueOf(page));
        requestParams.put("page_count", String.valueOf(pageNumber));
        // Captured here so the callbacks can compare it against the current generation.
        final int generation = requestGeneration;
        RequestClient.request(5001, C.php.PRODUCT_COLLECTION, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // A reply to a request sent before the last onStart reset is ignored entirely.
                if (generation != requestGeneration)
                    return;
                try {
                    ProductCollectionInfo productCollectionInfo = GsonTools.changeGsonToBean(content, ProductCollectionInfo.class);
                    // On ret 0, loadMoreState receives the number of items returned, with null
                    // data counted as 0. For example, 10 items against a page size of 10 means a
                    // full page, while 3 items means a short page. The return skips the
                    // loadMoreFail call below.
                    if (productCollectionInfo.ret == 0) {
                        hideLoadingView();

                        ProductCollectionActivity.this.updateUI(productCollectionInfo);
                        productcollection_activity_lv.loadMoreState(productCollectionInfo.data == null ? 0 : productCollectionInfo.data.size());
                        return;

                    } else {
                        // A nonzero ret and a JSON parse error both show the server-error toast
                        // and then fall through to loadMoreFail, leaving the loading view shown.
                        AppUtil.makeText(ProductCollectionActivity.this, getResources().getString(R.string.server_error));
                    }
                } catch (JsonSyntaxException e) {
                    AppUtil.makeText(ProductCollectionActivity.this, getResources().getString(R.string.server_error));
                }
                productcollection_activity_lv.loadMoreFail();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                if (generation != requestGeneration)
                    return;
                AppUtil.makeText(ProductCollectionActivity.this, getResources().getString(R.string.server_error));
                productcollection_activity_lv.loadMoreFail();
            }
        });

    }

    /**
     * Appends the returned items to the list the adapter shares, then refreshes the adapter.
     */
    private void updateUI(ProductCollectionInfo productCollectionInfo) {
        if (productCollectionInfo.data != null && productCollectionInfo.data.size() > 0) {
            // page moves forward only when items arrived, so an empty reply requests the same page
            // next time.
            page++;
            productList.addAll(productCollectionInfo.data);
            lvAdapter.notifyDataSetChanged();
            if(firstLoader) {
                productcollection_activity_tv_nodata.setVisibility(View.GONE);
                productcollection_activity_lv.setVisibility(View.VISIBLE);
            }
        } else {
            if (firstLoader) {
                productcollection_activity_tv_nodata.setVisibility(View.VISIBLE);
                productcollection_activity_lv.setVisibility(View.GONE);
            }
        }

        // Cleared after the first response whether or not it held any items.
        if (firstLoader)
            firstLoader = false;

    }

    /**
     * Fires only when scrolling stops with the last row visible and that position differs from
     * lastPosition; it then records the position and requests again.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 当不滚动时
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 判断是否滚动到底部
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                //加载更多功能的代码
                if (lastPosition != view.getLastVisiblePosition()) {
                    page++;
                    lastPosition = view.getLastVisiblePosition();
                    initData();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(ProductCollectionActivity.this, ProductDetailActivity.class);
        // position indexes productList directly, so the list the adapter displays and productList
        // must be the same object.
        intent.putExtra("productId", productList.get(position).goods_id);
        intent.putExtra("enterWay", "ProductCollectionActivity");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // 返回按钮
        switch (v.getId()) {
            case R.id.title_iv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is read and then cleared after the reload has started, so a later onStart does
        // not reload again unless the flag is set once more.
        if(SharePrefUtil.getBoolean(this,"ProductCollectionActivityUpdateFlag",false)) {
            // The generation moves forward and pending delayed loads are removed before initData,
            // so neither an in-flight reply nor a queued loadMore can act on the reset state.
            requestGeneration++;
            handler.removeCallbacksAndMessages(null);
            page = 1;
            pageNumber = 10;
            lastPosition = 0;
            firstLoader = true;
            // A new list and a new adapter replace the old ones instead of clearing them, since
            // the adapter holds a reference to the list it was given.
            productList = new ArrayList<ProductCollectionInfo.Data>();
            lvAdapter = new ProductCollectionActivityLvAdapter(this, productList, "1");
            productcollection_activity_lv.setAdapter(lvAdapter);
            initData();
            SharePrefUtil.saveBoolean(this,"ProductCollectionActivityUpdateFlag",false);
        }
    }
    /**
     * Feeds a bundled asset JSON file through updateUI; at page 4 it nulls the data so that the
     * empty-reply branch runs.
     */
    private void test(){
        String json = ShopUtils.readAssertFile(this, "product_collection_data_test.json");
        ProductCollectionInfo productCollectionInfo = GsonTools.changeGsonToBean(json, ProductCollectionInfo.class);
        if (page == 4) {
            productCollectionInfo.data.clear();
            productCollectionInfo.data = null;
        }
        ProductCollectionActivity.this.updateUI(productCollectionInfo);
    }

    @Override
    public void loadMore() {
        //延迟500ms加载，防止底部加载视图显示时间过短，人眼无法识别
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                }, 500);
    }
}
