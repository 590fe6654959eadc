/*
 * Shows one type of product order as a paged list that loads more rows when scrolled to the
 * bottom. initData requests the current page for the AccountManager user and orderType, and
 * updateUI appends the reply to orderList, which the adapter shares. onScrollStateChanged advances
 * page before calling initData, and a failed request steps page back. lastPosition remembers which
 * bottom position already started a load, and updateCurrentPage resets everything for a fresh
 * load.
 */
package com.jalrarex.assist.shop.page;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.shop.activity.ProductOrderListActivity;
import com.jalrarex.assist.shop.adapter.ProductOrderListSubPageLvAdapter;
import com.jalrarex.assist.shop.domain.ProductOrderListInfo;
import com.jalrarex.assist.shop.utils.GsonTools;
import com.jalrarex.assist.shop.utils.ShopUtils;
import com.jalrarex.common.AppUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class ProductOrderListSubPage extends BasePage implements AbsListView.OnScrollListener {

    private List<ProductOrderListInfo.Data> orderList;

    private ProductOrderListSubPageLvAdapter lvAdapter;

    private ListView prodcutorderlist_subpage_lv;

    private LinearLayout linear_order_empty;

    /**
     * page is the next page to request, starting at 1, and pageNumber is sent as page_count.
     * lastPosition is the last visible index that already triggered a load; it is set to -1 after
     * a failure so that any bottom position can trigger again.
     */
    private int page = 1, pageNumber = 10, lastPosition = 0;
    private int orderType; // 订单模式

    private ProductOrderListActivity activity;

    public ProductOrderListSubPage(Context context, int type) {
        super(context);
        // The context must be a ProductOrderListActivity, or this cast throws ClassCastException;
        // its loading view is shown and hidden around requests. These assignments run after
        // initView, which therefore cannot use them.
        this.activity = (ProductOrderListActivity) context;
        this.orderType = type;
    }

    @Override
    public void initView() {
        view = View.inflate(context, R.layout.productorderlist_subpage_layout, null);
        prodcutorderlist_subpage_lv = (ListView) view.findViewById(R.id.prodcutorderlist_subpage_lv);
        linear_order_empty = (LinearLayout) view.findViewById(R.id.linear_order_empty);

        prodcutorderlist_subpage_lv.setOnScrollListener(this);
        orderList = new ArrayList<ProductOrderListInfo.Data>();
        // The adapter holds this same list object, so updateUI only appends to it and notifies.
        // Assigning a new list to orderList would leave the adapter showing the old one.
        lvAdapter = new ProductOrderListSubPageLvAdapter(context, orderList, this);
        prodcutorderlist_subpage_lv.setAdapter(lvAdapter);
    }

    @Override
    public void initData() {
        // The loading view covers only the first load into an empty list. Later pages are appended
        // without it.
        if (orderList.size() <= 0) {
            activity.showLoadingView2();
        }

        RequestParams params = new RequestParams();
        params.put("user_id", "" + AccountManager.getInstance().getUser().uid);
        // user_type is always "1", and page, page_count and order_type are sent as strings of the
        // current counters, for example page "2" and page_count "10".
        params.put("user_type", "1");
        params.put("page", String.valueOf(page));
        params.put("page_count", String.valueOf(pageNumber));
        params.put("order_type", String.valueOf(orderType));
        RequestClient.request(5001, C.php.PRODUCT_ORDER_LIST, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                activity.hideLoadingView2();
                try {
                    ProductOrderListInfo productOrderListInfo = GsonTools.changeGsonToBean(content, ProductOrderListInfo.class);
                    if (productOrderListInfo.ret == 0) {
                        updateUI(productOrderListInfo);
                    } else {
                        AppUtil.makeText(context, context.getResources().getString(R.string.server_error));
                    }
                } catch (JsonSyntaxException e) {
                    AppUtil.makeText(context, context.getResources().getString(R.string.server_error));
                }
            }


            @Override
            public void onFailure(Throwable error, String content) {
                activity.hideLoadingView2();
                // This rolls back a failed next-page request. Example: the bottom item at index 9
                // triggers page 2, and that request fails. page returns to 1 and lastPosition
                // becomes -1, which differs from 9, so the next idle stop at the bottom requests
                // page 2 again.
                if (page > 1) {
                    page--;
                    lastPosition = -1;
                }
                AppUtil.makeText(context, context.getResources().getString(R.string.server_error));
            }
        });
    }

    private void test() {
        String json = ShopUtils.readAssertFile(context, "product_order_list_test.json");
        ProductOrderListInfo productOrderListInfo = GsonTools.changeGsonToBean(json, ProductOrderListInfo.class);
        updateUI(productOrderListInfo);
    }

    private void updateUI(ProductOrderListInfo productOrderListInfo) {
        // A missing or empty data list adds nothing, so a page past the end leaves the list
        // unchanged. The empty view appears only when no orders have been loaded at all.
        if (productOrderListInfo.data != null && productOrderListInfo.data.size() > 0) {
            orderList.addAll(productOrderListInfo.data);
            lvAdapter.notifyDataSetChanged();
            prodcutorderlist_subpage_lv.setVisibility(View.VISIBLE);
        }
        if (orderList.size() == 0) {
            linear_order_empty.setVisibility(View.VISIBLE);
        } else {
            linear_order_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This loads only when scrolling stops with the last row visible and that row has not
        // already triggered a load. Example: with 10 rows the last visible index is 9, which
        // equals the count minus 1 and differs from 0, so page becomes 2 and lastPosition 9. If
        // page 2 adds no rows, index 9 stays last and matches lastPosition, so no further requests
        // are made.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && lastPosition != view.getLastVisiblePosition()) {
            page++;
            lastPosition = view.getLastVisiblePosition();
            initData();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Back to page 1 with an empty list, loaded now, so selecting the tab later does not load it
     * again. Resetting lastPosition lets the bottom trigger fire again.
     */
    public void updateCurrentPage() {
        page = 1;
        pageNumber = 10;
        lastPosition = 0;
        orderList.clear();
        // Notifying right after clearing stops the list from showing old rows while the first page
        // loads.
        lvAdapter.notifyDataSetChanged();
        initData();
        setUpdateFlag(false);
    }
}
