/*
 * Lists coupons in pages and, when opened for an order or a set of products, returns the tapped
 * coupon to the caller. initData picks one of three sources from the launching Intent's extras,
 * and requestData sends every page request to the matching CouponListBiz method. Replies come back
 * to onCouponListSuccess or onCouponListFail with load tag 0, 1 or 2, which updateStatus uses to
 * stop the right indicator. A rule header sits above the rows and opens the coupon rule page. The
 * page counter is reset on refresh and advanced after each reply that contains rows.
 */
package com.jalrarex.assist.payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.H5Utils;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.payment.adapter.CouponAdapter;
import com.jalrarex.assist.payment.bean.CouponInfo;
import com.jalrarex.assist.payment.biz.CouponListBiz;
import com.jalrarex.assist.payment.biz.CouponListBizImpl;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.LogUtil;
import com.maxwin.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        XListView.IXListViewListener, CouponListBizImpl.CouponListCallBack {
    private final String TAG = "CouponActivity";
    private XListView coupon_activity_lv;
    private LinearLayout coupon_no_data;
    private CouponAdapter adapter;
    /**
     * The launching Intent is kept so the chosen coupon can be written into it and sent back with
     * setResult. The result therefore also carries the original extras.
     */
    private Intent intent;
    private Handler handler;
    private List<CouponInfo.DataBean> couponData = new ArrayList<>();
    /**
     * Next page to request, starting at 1.
     */
    private int page = 1;
    /**
     * 传递过来的订单ID
     */
    public static final String INTENT_RPTID = "rptid";

    /**
     * 商品信息列表
     */
    public static final String INTENT_PRODUCT_INFO_LIST = "product_info_list";

    /**
     * 经度值
     */
    public static final String INTENT_LONGITUDE = "product_longitude";
    /**
     * 纬度值
     */
    public static final String INTENT_LATITUDE = "product_latitude";

    /**
     * 优惠券Id
     */
    public static final String RESULT_KEY_ID = "RESULT_KEY_ID";


    /**
     * 优惠券名字
     */
    public static final String RESULT_KEY_NAME = "RESULT_KEY_NAME";

    /**
     * 优惠券金额
     */
    public static final String RESULT_KEY_MONEY = "RESULT_KEY_MONEY";

    /**
     * 优惠券提示语
     */
    public static final String RESULT_KEY_PROMPT = "RESULT_KEY_PROMPT";

    private CouponListBizImpl couponListBiz;
    private String rptid;
    private String product_info_list;
    private String longitude = "";
    private String latitude = "";
    /**
     * 1 为订单优惠券
     * 2 为商品优惠券
     * 3 为全部优惠券
     */
    private int couponDataType = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        showTopView(true);
        setTopTitleText("优惠券");
        coupon_activity_lv = (XListView) getViewById(R.id.coupon_activity_lv);
        coupon_no_data = (LinearLayout) getViewById(R.id.coupon_no_data);
        View gzView = View.inflate(getApplicationContext(), R.layout.layout_coupon_gz, null);
        gzView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Utils.intentCouponRule(CouponActivity.this);
            }
        });
        // Together with the list's own position 0, this header means coupon rows start at list
        // position 2.
        coupon_activity_lv.addHeaderView(gzView);
    }

    private void initData() {

        intent = getIntent();
        // The order id takes priority over the product list when both extras are present. With
        // neither, all coupons are listed and tapping one returns nothing.
        if (intent.hasExtra(INTENT_RPTID)) {
            couponDataType = 1;
            rptid = getIntent().getStringExtra(INTENT_RPTID);
        } else if (intent.hasExtra(INTENT_PRODUCT_INFO_LIST)) {
            couponDataType = 2;
            product_info_list = getIntent().getStringExtra(INTENT_PRODUCT_INFO_LIST);
            // If the caller omitted these extras, getStringExtra returns null, which replaces the
            // empty-string defaults.
            longitude = getIntent().getStringExtra(INTENT_LONGITUDE);
            latitude = getIntent().getStringExtra(INTENT_LATITUDE);
        } else {
            couponDataType = 3;
        }

        // Created during onCreate on the main thread, so the delayed refresh and load-more
        // runnables run there.
        handler = new Handler();
        couponListBiz = new CouponListBiz();
        adapter = new CouponAdapter(getApplicationContext(), couponData, R.layout.item_coupon);
        coupon_activity_lv.setAdapter(adapter);
        coupon_activity_lv.setPullLoadEnable(true);
        getTopLeftImageView().setFocusable(true);
        getTopLeftImageView().setFocusableInTouchMode(true);
        // Gives initial focus to the back button rather than the list.
        getTopLeftImageView().requestFocus();
        showLoadingView();
        requestData(0);
    }

    private void initEvent() {
        getTopLeftImageView().setOnClickListener(this);
        coupon_activity_lv.setXListViewListener(this);
        coupon_activity_lv.setOnItemClickListener(this);
    }

    /**
     * resultType: 0 首次加载，1 下拉刷新，2 加载更多
     */
    private void requestData(int resultType) {
        // Any type other than 1 or 2 falls through to the all-coupons request.
        if (couponDataType == 1) {
            couponListBiz.getOrderCouponList(page + "", rptid, resultType, this);
        } else if (couponDataType == 2) {
            couponListBiz.getShopCouponList(page + "", longitude, latitude, product_info_list, resultType, this);
        } else {
            couponListBiz.getCouponList(page + "", resultType, this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are not coupons, so the row index is the position minus 2. With 3
        // coupons, positions 2 to 4 map to indices 0 to 2.
        if ((position > 1 && position < couponData.size() + 2)) {
            // Only order and product coupons can be selected; in the all-coupons view a tap does
            // nothing.
            if (couponDataType ==  1 || couponDataType == 2) {
                CouponInfo.DataBean mData = couponData.get(position - 2);
                intent.putExtra(RESULT_KEY_ID, mData.getC_id());
                intent.putExtra(RESULT_KEY_NAME, mData.getName());
                intent.putExtra(RESULT_KEY_MONEY, mData.getMoney());
                // AppUtil builds the prompt text from the coupon's money and use_money values.
                intent.putExtra(RESULT_KEY_PROMPT, AppUtil.getCouponPrompt(mData.getMoney(), mData.getUse_money()));
                // The result goes back to the caller and the screen closes at once.
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Page is reset inside the delayed runnable so that the refresh request asks for
                // page 1.
                page = 1;
                requestData(1);
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Continues from the current page, which advanced after the last reply that had
                // rows.
                requestData(2);
            }
        }, 1000);
    }

    @Override
    public void onCouponListSuccess(String resultStr, int resultType) {
        try {
            CouponInfo result = new Gson().fromJson(resultStr, CouponInfo.class);
            if (result != null && result.getResult() == 0) {
                // Rows are cleared only when a refresh succeeds, so a failed refresh keeps the old
                // coupons.
                if (resultType == 1) {
                    couponData.clear();
                    coupon_activity_lv.setPullLoadEnable(true);
                }
                // A reply of fewer than 10 coupons is treated as the last page. For example, 7
                // coupons disable load-more until a refresh re-enables it.
                if (result.getData() == null || result.getData().size() < 10) {
                    coupon_activity_lv.setPullLoadEnable(false);
                }
                // Unlike the order list, the page advances only when the reply has rows, so after
                // an empty reply the next load-more asks for the same page again.
                if (result.getData() != null && result.getData().size() > 0) {
                    page++;
                    couponData.addAll(result.getData());
                    adapter.notifyDataSetChanged();
                }
            } else {
                AppUtil.makeText(getApplicationContext(), getResources().getString(R.string.server_error));
            }
        } catch (JsonSyntaxException e) {
            // A malformed reply is only logged and no toast is shown, but updateStatus below still
            // stops the indicator.
            LogUtil.e(TAG, "Exception" + e.getMessage());
        }
        // Runs after the rows are merged, because the first-load case checks whether any coupons
        // arrived.
        updateStatus(resultType);
    }

    @Override
    public void onCouponListFail(String str, int resultType) {
        AppUtil.makeText(getApplicationContext(), getResources().getString(R.string.server_error));
        updateStatus(resultType);
    }

    private void updateStatus(int resultType) {
        switch (resultType) {
            case 0:
                hideLoadingView();
                // The no-data placeholder is applied only on the first load, so an empty refresh
                // leaves the list visible.
                if (couponData.size() <= 0) {
                    coupon_no_data.setVisibility(View.VISIBLE);
                    coupon_activity_lv.setVisibility(View.GONE);
                }
                break;
            case 1:
                coupon_activity_lv.stopRefresh();
                break;
            case 2:
                coupon_activity_lv.stopLoadMore();
                break;
            default:
                break;
        }
    }
}
