/*
 * Declares the advertisement fetch and the callback that receives either the parsed info or an
 * error text.
 */
package com.jalrarex.assist.main.biz;

import com.jalrarex.assist.main.bean.AdvertiseInfo;

public interface AdvertisementBizImpl {
    void getAdverInfo(AdvertisementCallBack callBack);

    //广告请求结果回调
    interface AdvertisementCallBack {
        void onAdvertisementSuccess(AdvertiseInfo info);
        void onAdvertisementFail(String error);
    }
}
