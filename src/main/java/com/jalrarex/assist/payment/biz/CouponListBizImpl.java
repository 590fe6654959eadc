/*
 * Declares the coupon queries and the two callback contracts that deliver their results. The three
 * paged queries report through CouponListCallBack and hand the caller's refreshState back
 * unchanged. The default-coupon query has no paging and reports through
 * CouponMallRptDefaultCallBack.
 */
package com.jalrarex.assist.payment.biz;

public interface CouponListBizImpl {

    /**
     * Pages through the general coupon list; only the page number is sent.
     */
    public void getCouponList(String page,int refreshState, CouponListCallBack callBack);

    //商城获取：附近的优惠券
    public void getShopCouponList(String page,String longitude,String latitude,String product_info_list,int refreshState, CouponListCallBack callBack);

    //商城获取订单优惠券
    public void getOrderCouponList(String page,String rptid,int refreshState, CouponListCallBack callBack);

    //商城初始默认获取优惠券
    public void getMallRptDefaultCoupon(String product_info_list,String longitude, String latitude, CouponMallRptDefaultCallBack callBack);



    /**
     * Both methods receive the raw response text, and the receiver does the parsing. refreshState
     * comes back exactly as it was passed to the request.
     */
    public interface CouponListCallBack{
        /**
         * 成功返回
         * @param content
         * @param refreshState
         */
        public void onCouponListSuccess(String content, int refreshState);

        /**
         * 失败,超时等返回
         * @param content
         * @param refreshState
         */
        public void onCouponListFail(String content, int refreshState);
    }

    /**
     * Same contract as CouponListCallBack, but without refreshState, since the default-coupon
     * query is not paged.
     */
    public interface CouponMallRptDefaultCallBack {
        /**
         * 成功返回
         * @param content
         */
        public void onCouponListSuccess(String content);

        /**
         * 失败,超时等返回
         * @param content
         */
        public void onCouponListFail(String content);
    }
}
