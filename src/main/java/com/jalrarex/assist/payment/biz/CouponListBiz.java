/*
 * Sends coupon-list requests through RequestClient and passes the raw response text to the
 * caller's callback. Each method fills RequestParams, picks an endpoint from C.php and attaches a
 * handler whose onSuccess forwards the content and whose onFailure forwards the error content. The
 * three paged methods echo refreshState back unchanged, so the caller can tell which load has
 * finished. Parsing happens inside the callback, and a JsonSyntaxException thrown there is caught
 * and reported as a failure.
 */
package com.jalrarex.assist.payment.biz;

import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.MainApp;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.common.LogUtil;
import com.loopj.android.http.RequestParams;

public class CouponListBiz implements CouponListBizImpl {
    /**
     * Tag for every LogUtil line written by the handlers below.
     */
    private final String TAG = "CouponListBiz";

    @Override
    public void getCouponList(String page,final int refreshState, final CouponListCallBack callBack) {
        // The page number is sent exactly as the caller passed it, as a string; this request
        // carries no use_site, location or product parameters.
        RequestParams params = new RequestParams();
        params.put("page", page);
        // Each handler is built with the application context from MainApp, so it does not hold a
        // reference to any activity.
        RequestClient.request(5001, C.php.usr_coupon_list, params, new AsyncHttpResponseHandler_Coustom(MainApp.getInstance().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, String content) {
                // super.onSuccess runs before the callback, so the base handler finishes its own
                // processing of the response first.
                super.onSuccess(statusCode, content);
                LogUtil.i(TAG, "[CouponListBiz] content: " + content);

                // Only the callback sits inside the try. If it throws JsonSyntaxException on a
                // malformed body, the caller gets onCouponListFail with the exception text and the
                // same refreshState. Other exception types are not caught here.
                try {
                    callBack.onCouponListSuccess(content,refreshState);
                } catch (JsonSyntaxException e) {
                    callBack.onCouponListFail(e.toString(),refreshState);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                LogUtil.i(TAG, "[CouponListBiz] error: " + content);
                // The failure path forwards the response content string rather than the Throwable,
                // so the caller sees whatever body the server returned with the error.
                callBack.onCouponListFail(content,refreshState);
            }
        });
    }

    @Override
    public void getShopCouponList(String page, String longitude, String latitude,String product_info_list, final int refreshState, final CouponListCallBack callBack) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        // use_site is fixed at "1" for the shop, order and default-coupon requests.
        params.put("use_site", "1");
        params.put("product_info_list", product_info_list);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        // Same flow as getCouponList, but against the shop coupon endpoint, with the product list
        // and the caller's longitude and latitude added.
        RequestClient.request(5001, C.php.usr_coupon_list_shop, params, new AsyncHttpResponseHandler_Coustom(MainApp.getInstance().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtil.i(TAG, "[CouponListBiz] content: " + content);

                try {
                    callBack.onCouponListSuccess(content,refreshState);
                } catch (JsonSyntaxException e) {
                    callBack.onCouponListFail(e.toString(),refreshState);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                LogUtil.i(TAG, "[CouponListBiz] error: " + content);
                callBack.onCouponListFail(content,refreshState);
            }
        });
    }

    @Override
    public void getOrderCouponList(String page, String rptid, final int refreshState, final CouponListCallBack callBack) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("use_site", "1");
        // rptid is forwarded unchanged to the order coupon endpoint, which narrows the list to
        // that order's coupons.
        params.put("rptid", rptid);
        RequestClient.request(5001, C.php.usr_coupon_list_order, params, new AsyncHttpResponseHandler_Coustom(MainApp.getInstance().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtil.i(TAG, "[CouponListBiz] content: " + content);

                try {
                    callBack.onCouponListSuccess(content,refreshState);
                } catch (JsonSyntaxException e) {
                    callBack.onCouponListFail(e.toString(),refreshState);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                LogUtil.i(TAG, "[CouponListBiz] error: " + content);
                callBack.onCouponListFail(content,refreshState);
            }
        });
    }

    //商城初始默认获取优惠券
    @Override
    public void getMallRptDefaultCoupon(String product_info_list, String longitude, String latitude, final CouponMallRptDefaultCallBack callBack) {
        // This request has no page and no refreshState; it reports through the single-argument
        // CouponMallRptDefaultCallBack methods.
        RequestParams params = new RequestParams();
        params.put("use_site", "1");
        params.put("product_info_list", product_info_list);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        RequestClient.request(5001, C.php.usr_get_mall_rpt_default_coupon, params, new AsyncHttpResponseHandler_Coustom(MainApp.getInstance().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtil.i(TAG, "[CouponListBiz] content: " + content);

                try {
                    callBack.onCouponListSuccess(content);
                } catch (JsonSyntaxException e) {
                    // A JSON error thrown from the callback is passed back as a failure with the
                    // exception text, just as in the paged requests.
                    callBack.onCouponListFail(e.toString());
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                LogUtil.i(TAG, "[CouponListBiz] error: " + content);
                callBack.onCouponListFail(content);
            }
        });
    }

}
