/*
 * Product search screen: it shows hot keywords in a flow layout, runs paged name searches against
 * the server, and lists results with load-more and pull-to-refresh. When opened from the parts
 * shop, it also collects the parts the user adds and hands them back to the caller. onCreate wires
 * the views and chooses the mode in initView, then requests the hot keywords in initData. Searches
 * start from a hot-keyword tap, the Enter key or a refresh, and each one goes excuteSearchWork →
 * resumeDefaultPamams → searchProductList → updateSearchResultUI. That path shares page, key,
 * firstLoader and productList, and productList is also the adapter's backing list. switchShowPage
 * swaps between the keyword panel and the results panel, and onBackPressed reads showStateFlag to
 * decide whether to switch panels back or leave.
 */
package com.jalrarex.assist.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.shop.adapter.SearchActivityLvAdapter;
import com.jalrarex.assist.shop.domain.ProductListInfo;
import com.jalrarex.assist.shop.domain.ProductSearchHotInfo;
import com.jalrarex.assist.shop.ui.FlowLayout;
import com.jalrarex.assist.shop.utils.GsonTools;
import com.jalrarex.assist.shop.utils.ShopUtils;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.ByteUtil;
import com.jalrarex.common.LoadMoreListView;
import com.jalrarex.common.model.PartInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance acts as every listener this screen registers: clicks, load-more, list item clicks,
 * key events, refresh, text changes and the adapter's add-part callback.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener,
        LoadMoreListView.LoadMoreListener, AdapterView.OnItemClickListener, View.OnKeyListener,
        SwipeRefreshLayout.OnRefreshListener, TextWatcher, SearchActivityLvAdapter.OnClickAddPartsListener {
    private TextView search_activity_back;
    private EditText search_activity_et;
    private FlowLayout search_activity_fl;
    private LinearLayout search_activity_ll;
    private LoadMoreListView search_activity_lv;
    private RelativeLayout search_activity_rl;
    private SwipeRefreshLayout search_activity_srl;
    private RelativeLayout search_finish_ll;
    private TextView search_count_tv;
    private ImageView search_activity_del_iv;
    private LinearLayout search_activity_center_ll;
    /**
     * Next page to request. resumeDefaultPamams resets it to 1, and it only grows after a
     * non-empty page arrives, so a failed or empty load asks for the same page again.
     */
    private int page = 1;
    /**
     * Sent as page_count and also handed to the list through setPageSize in initView;
     * resumeDefaultPamams sets it back to the same 10.
     */
    private int pageNumber = 10;// 默认10
    private int lastPosition = 0;
    /**
     * Trimmed query captured when a search starts; loadMore reuses it, so later pages follow the
     * original query even if the field has since been edited.
     */
    private String key;
    /**
     * The adapter holds this same list instance, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<ProductListInfo.Data> productList = new ArrayList<ProductListInfo.Data>();
    private SearchActivityLvAdapter lvAdapter;
    /**
     * True until the first response of a search is handled; only that response picks between the
     * results panel and the empty-result panel.
     */
    private boolean firstLoader = true;
    /**
     * Mirrors the last argument to switchShowPage: true means the results panel is showing.
     */
    private boolean showStateFlag = false;// 点亮主界面flag
    /**
     * Created on the main thread; load-more and refresh go through it with a 500 ms delay.
     */
    private Handler handler = new Handler();
    /**
     * "2" in parts-shop mode, otherwise "1"; the adapter receives it, and it controls the finish
     * button.
     */
    private String type = "1";
    /**
     * Badge count: starts from the partsCount extra and rises by one for each part added here.
     */
    private int count = 0;
    /**
     * Only the parts added on this screen; returned to the caller as the "list" extra.
     */
    private List<PartInfo> listParts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_layout);
        initView();
        initData();
    }

    private void initView() {
        search_activity_back = (TextView) findViewById(R.id.search_activity_back);
        search_activity_et = (EditText) findViewById(R.id.search_activity_et);
        search_activity_fl = (FlowLayout) findViewById(R.id.search_activity_fl);
        search_activity_ll = (LinearLayout) findViewById(R.id.search_activity_ll);
        search_activity_lv = (LoadMoreListView) findViewById(R.id.search_activity_lv);
        search_activity_rl = (RelativeLayout) findViewById(R.id.search_activity_rl);
        search_activity_srl = (SwipeRefreshLayout) findViewById(R.id.search_activity_srl);
        search_activity_del_iv = (ImageView) findViewById(R.id.search_activity_del_iv);
        search_finish_ll = (RelativeLayout) findViewById(R.id.search_finish_ll);
        search_count_tv = (TextView) findViewById(R.id.search_count_tv);
        search_activity_center_ll = (LinearLayout) findViewById(R.id.search_activity_center_ll);

        search_activity_back.setOnClickListener(this);
        search_activity_et.setOnClickListener(this);
        search_activity_del_iv.setOnClickListener(this);
        search_finish_ll.setOnClickListener(this);
        search_activity_et.setOnKeyListener(this);
        search_activity_lv.setLoadMoreListener(this);
        search_activity_lv.setPageSize(pageNumber);
        search_activity_lv.setOnItemClickListener(this);
        search_activity_srl.setOnRefreshListener(this);
        search_activity_et.addTextChangedListener(this);
        // Parts-shop mode applies only when the caller passed enterWay "ShopPartsActivity"; a
        // missing extra gives "1".
        type = "ShopPartsActivity".equals(getIntent().getStringExtra("enterWay")) ? "2" : "1";
        if ("2".equals(type)) {
            search_finish_ll.setVisibility(View.VISIBLE);
        }
        lvAdapter = new SearchActivityLvAdapter(SearchActivity.this, productList, type);
        lvAdapter.setOnClickAddPartsListener(this);
        search_activity_lv.setLoadMoreAdapter(lvAdapter);
        search_activity_srl.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color
                        .holo_green_light,
                android.R.color.holo_blue_bright, android.R.color.holo_red_light);
        // The screen opens on the keyword panel with the cursor and keyboard active.
        switchShowPage(false);
        count = getIntent().getIntExtra("partsCount", 0);
        search_count_tv.setText(String.valueOf(count));
        // With no partsCount extra the default 0 hides the badge, and addCount shows it again.
        if (count <= 0) {
            search_count_tv.setVisibility(View.GONE);
        }
        setLoadingView2TopHeight(69);
    }

    private void initData() {
        // load熱門
        RequestParams requestParams = new RequestParams();
        // Sends an empty user_id when nobody is logged in, otherwise the uid as text.
        requestParams.put("user_id", AccountManager.getInstance().getUser() == null ? "" :
                AccountManager.getInstance().getUser().uid+"");
        requestParams.put("user_type", "1");

        RequestClient.request(5001, C.php.PRODUCT_SEARCH_HOT_LIST, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    ProductSearchHotInfo productSearchHotInfo = GsonTools.changeGsonToBean(content,
                            ProductSearchHotInfo.class);
                    // ret 0 is the only success value; any other ret, a parse error or a network
                    // failure shows the server-error toast and leaves the keyword panel empty.
                    if (productSearchHotInfo.ret == 0) {
                        updateUI(productSearchHotInfo);
                    } else {
                        AppUtil.makeText(SearchActivity.this, getResources().getString(R.string.server_error));
                    }
                } catch (JsonSyntaxException e) {
                    AppUtil.makeText(SearchActivity.this, getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                AppUtil.makeText(SearchActivity.this, getResources().getString(R.string.server_error));
            }
        });
    }

    private void updateUI(ProductSearchHotInfo productSearchHotInfo) {
        // Null or empty data adds nothing, and each keyword becomes its own tappable view.
        if (productSearchHotInfo.data != null && productSearchHotInfo.data.size() > 0) {
            for (final String hotKey : productSearchHotInfo.data) {
                TextView textView = (TextView) View.inflate(this, R.layout.search_activity_fl_item, null);
                textView.setText(hotKey);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击热门词后直接开始搜索
                        search_activity_et.setText(hotKey);
                        excuteSearchWork(false);
                    }
                });
                search_activity_fl.addMyView(textView, 0, 0, 5, 5);
            }
        }
    }

    /**
     * 单击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the field from the results panel returns to the keyword panel with the
            // keyboard open.
            case R.id.search_activity_et:
                switchShowPage(false);
                break;

            case R.id.search_activity_del_iv:
                search_activity_et.setText("");
                // Makes the field editable by touch again once it has been cleared.
                search_activity_et.setFocusableInTouchMode(true);
                switchShowPage(false);
                break;

            case R.id.search_activity_back:
                onBackPressed();
                break;
            case R.id.search_finish_ll:
                // Returns RESULT_OK on the launching intent with isFinish set; that intent also
                // carries any "list" extra that addCount stored.
                getIntent().putExtra("isFinish", true);
                setResult(Activity.RESULT_OK, getIntent());
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 執行搜索
     */
    private void excuteSearchWork(boolean isRefresh) {
        // The reset must come before the field is read, because resumeDefaultPamams sets key to
        // null.
        resumeDefaultPamams(isRefresh);
        key = search_activity_et.getText().toString().trim();
        // An empty or blank query shows a toast and sends no request.
        if (ShopUtils.isEmpty(key)) {
            ShopUtils.showToast(this, "搜索内容不能为空!");
        } else {
            showLoadingView2();
            searchProductList(isRefresh);
        }

    }

    /**
     * 重置参数，已搜索的从零开始。
     *
     * @param isRefresh
     */
    private void resumeDefaultPamams(boolean isRefresh) {
        page = 1;
        pageNumber = 10;
        lastPosition = 0;
        key = null;
        firstLoader = true;
        // On a refresh the old results stay visible until the new first page arrives;
        // updateSearchResultUI then clears them.
        if (!isRefresh) {
            productList.clear();
            lvAdapter.notifyDataSetChanged();
            switchShowPage(false);
        }
    }

    private void searchProductList(final boolean isRefresh) {
        // load产品列表
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", AccountManager.getInstance().getUser() == null ? "" :
                AccountManager.getInstance().getUser().uid+"");
        requestParams.put("user_type", "1");
        requestParams.put("page", String.valueOf(page));// 開始頁數,默認為1
        requestParams.put("page_count", String.valueOf(pageNumber));// 每页条数
        // Search mode 2 searches by name, per the server's flag.
        requestParams.put("search_flag", "2");// 搜尋類別(1:按分類搜索,2:直接搜索名稱)
        requestParams.put("search_value", key);// 搜索内容

        RequestClient.request(5001, C.php.SEARCH_PRODUCT_LIST, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                hideLoadingView2();
                try {
                    ProductListInfo productListInfo = GsonTools.changeGsonToBean(content,
                            ProductListInfo.class);
                    // The success path returns early so the spinner and footer cleanup below runs
                    // only after an error.
                    if (productListInfo.ret == 0) {
                        // 网络数据刷新UI
                        updateSearchResultUI(productListInfo, isRefresh);
                        search_activity_srl.setRefreshing(false);
                        // Reports how many items this page brought, 0 when data is null, so the
                        // list can settle its footer state.
                        search_activity_lv.loadMoreState(productListInfo.data == null ? 0 : productListInfo.data.size());
                        return;
                    } else {
                        AppUtil.makeText(SearchActivity.this, getResources().getString(R.string.server_error));
                    }
                } catch (JsonSyntaxException e) {
                    AppUtil.makeText(SearchActivity.this, getResources().getString(R.string.server_error));
                }
                // A failed refresh only stops the spinner; any other failed request, including a
                // new search, marks load-more as failed.
                if (isRefresh) {
                    search_activity_srl.setRefreshing(false);
                } else {
                    search_activity_lv.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                hideLoadingView2();
                AppUtil.makeText(SearchActivity.this, getResources().getString(R.string.server_error));
                if (isRefresh) {
                    search_activity_srl.setRefreshing(false);
                } else {
                    search_activity_lv.loadMoreFail();
                }
            }
        });
    }

    /**
     * 搜索结果
     *
     * @param productListInfo
     */
    private void updateSearchResultUI(ProductListInfo productListInfo, boolean isRefresh) {
        // The first response of a search shows both result views, and the branches below then hide
        // one of them.
        if (firstLoader) {
            switchShowPage(true);
        }
        if (productListInfo.data != null && productListInfo.data.size() > 0) {
            // Advances only on a non-empty page; for example page 1 returning 10 items makes the
            // next loadMore ask for page 2.
            page++;
            if (isRefresh) {
                // Clearing waits until fresh data is in hand, so a refresh never flashes an empty
                // list.
                productList.clear();
            }
            productList.addAll(productListInfo.data);
            lvAdapter.notifyDataSetChanged();
            if (firstLoader) {
                search_activity_center_ll.setVisibility(View.VISIBLE);
                search_activity_rl.setVisibility(View.GONE);
            }
        } else { // 无内容时显示空结果界面
            // An empty first page shows the empty-result view. An empty later page only means the
            // end of the list, so the panels stay as they are.
            if (firstLoader) {
                search_activity_center_ll.setVisibility(View.GONE);
                search_activity_rl.setVisibility(View.VISIBLE);
            }
        }
        if (firstLoader) {
            firstLoader = false;
        }
    }

    /**
     * 切换显示主界面还是搜索结果界面
     *
     * @param showStateFlag
     */
    private void switchShowPage(boolean showStateFlag) {
        // true hides the keyword panel and the keyboard; false brings both back and hides the two
        // result views.
        if (showStateFlag) {
            search_activity_ll.setVisibility(View.GONE);
            search_activity_center_ll.setVisibility(View.VISIBLE);
            search_activity_rl.setVisibility(View.VISIBLE);
            search_activity_et.setCursorVisible(false);
            AppUtil.closeInputMethod(SearchActivity.this, search_activity_et);
        } else {
            search_activity_ll.setVisibility(View.VISIBLE);
            search_activity_center_ll.setVisibility(View.GONE);
            search_activity_rl.setVisibility(View.GONE);
            search_activity_et.setCursorVisible(true);
            AppUtil.openInputMethod(SearchActivity.this, search_activity_et);
        }
        this.showStateFlag = showStateFlag;
    }

    @Override
    public void onBackPressed() {
        AppUtil.closeInputMethod(getApplicationContext(), search_activity_et);
        // While results are showing, back returns to the keyword panel and keeps the query with
        // the cursor at its end; only from the keyword panel does it leave the screen.
        if (showStateFlag) {
            switchShowPage(false);
            String key = search_activity_et.getText().toString().trim();
            if (!ShopUtils.isEmpty(key)) {
                search_activity_et.setSelection(key.length());
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks on positions outside productList are ignored.
        if (position < productList.size()) {
            Intent intent = new Intent(this, ProductDetailActivity.class);
            intent.putExtra("productId", productList.get(position).goods_id);
            // Forwards the parts-shop entry mode so the detail screen opens in the same mode.
            if ("ShopPartsActivity".equals(getIntent().getStringExtra("enterWay"))) {
                intent.putExtra("enterWay", "ShopPartsActivity");
            }
            startActivity(intent);
        }
    }

    // ======================test======================
    private void test() {
        // Feeds a bundled asset JSON straight into updateSearchResultUI with no network request;
        // one specific query text clears the data, which gives the empty-result view.
        String json = ShopUtils.readAssertFile(this, "product_list_data_test.json");
        ProductListInfo productListInfo = GsonTools.changeGsonToBean(json,
                ProductListInfo.class);
        if ("玛莎拉蒂".equals(search_activity_et.getText().toString().trim())) {
            productListInfo.data.clear();
        }
        updateSearchResultUI(productListInfo, false);
    }

    private void testHot() {
        // Fills the keyword panel from a bundled asset instead of the server.
        String json = ShopUtils.readAssertFile(this, "search_hot_list.json");
        ProductSearchHotInfo productSearchHotInfo = GsonTools.changeGsonToBean(json, ProductSearchHotInfo.class);
        updateUI(productSearchHotInfo);
    }

    // ======================listener======================
    @Override
    public void loadMore() {
        // After 500 ms fetches the next page using the current page and key without resetting
        // them.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                searchProductList(false);
            }
        }, 500);

    }

    @Override
    public void onRefresh() {
        // After 500 ms restarts the search from page 1 using whatever text the field holds at that
        // moment.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                excuteSearchWork(true);
            }
        }, 500);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only on ACTION_UP means one Enter press runs one search, not one for the key
        // going down and another for it coming up; returning false leaves the event to default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            AppUtil.closeInputMethod(getApplicationContext(), search_activity_et);
            excuteSearchWork(false);
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than s, and shows the delete icon only while there is
        // text.
        if (search_activity_et.getText().length() > 0) {
            search_activity_del_iv.setVisibility(View.VISIBLE);
        } else {
            search_activity_del_iv.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(ProductListInfo.Data data) {
        addCount(data);
    }

    private void addCount(ProductListInfo.Data data) {
        // Every tap adds a new entry with count 1, even for the same product, so repeated adds
        // become separate entries.
        PartInfo part = new PartInfo();
        part.url = data.mini_img;
        part.id = data.goods_id;
        part.name = data.goods_name;
        // sell_price is converted to an int by ByteUtil.convertToInt.
        part.price = ByteUtil.convertToInt(data.sell_price);
        part.count = 1;
        listParts.add(part);
        count++;
        search_count_tv.setText(String.valueOf(count));
        search_count_tv.setVisibility(View.VISIBLE);
        // The result is updated on every add, so the caller gets the current list whether the user
        // leaves through back or through the finish button.
        getIntent().putExtra("list", (Serializable) listParts);
        setResult(Activity.RESULT_OK, getIntent());
        AppUtil.makeText(getApplicationContext(), "添加配件成功");
    }
}
