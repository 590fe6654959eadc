/*
 * Requests advertisement info over HTTP and reports the outcome through an AdvertisementCallBack.
 * getAdverInfo posts a single parameter, site=1, and leaves the work to the response handler.
 * onSuccess parses the body into AdvertiseInfo. It reports success only when ret is 0, data is
 * present and its link is non-empty. Every other case, a JSON syntax error and a request failure
 * all go to onAdvertisementFail with a text describing the cause.
 */
package com.jalrarex.assist.main.biz;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.MainApp;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.main.bean.AdvertiseInfo;
import com.jalrarex.assist.shop.utils.GsonTools;
import com.jalrarex.common.LogUtil;
import com.loopj.android.http.RequestParams;

public class AdvertisementBiz implements AdvertisementBizImpl {

    private final String TAG = AdvertisementBiz.class.getSimpleName();

    @Override
    public void getAdverInfo(final AdvertisementCallBack callBack) {
        RequestParams params = new RequestParams();
        params.put("site","1");
        RequestClient.request(5001, C.php.usr_get_coupon_activity, params, new AsyncHttpResponseHandler_Coustom(MainApp.getInstance().getApplicationContext()) {

            @Override
            public void onSuccess(int statusCode, String content) {
                // Runs the base handler's success logic before the body is parsed and the caller's
                // callback runs.
                super.onSuccess(statusCode, content);
                LogUtil.i(TAG,"[getAdverInfo] content: "+content);
                try{
                    AdvertiseInfo advertiseInfo = GsonTools.changeGsonToBean(content, AdvertiseInfo.class);
                    // All three checks must pass before the caller sees the info, so a success
                    // callback can rely on a non-empty link.
                    if(advertiseInfo.getRet() == 0 && advertiseInfo.getData()!=null && !TextUtils.isEmpty(advertiseInfo.getData().getLink())) {
                        callBack.onAdvertisementSuccess(advertiseInfo);
                    }
                    else{
                        callBack.onAdvertisementFail("data is null or link is empty");
                    }

                }
                catch (JsonSyntaxException e){
                    // Only JsonSyntaxException is caught here, so the exception text becomes the
                    // failure message.
                    callBack.onAdvertisementFail(e.toString());
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                LogUtil.i(TAG,"[getAdverInfo] error: "+content);
                // The failure message passed on is the response content, not the Throwable.
                callBack.onAdvertisementFail(content);
            }
        });
    }

}
