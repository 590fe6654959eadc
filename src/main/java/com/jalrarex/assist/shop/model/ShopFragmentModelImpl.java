/*
 * Loads the shop home data and the cart item count through RequestClient. Each Gson reply is
 * checked on its ret field before the matching callback is called. A ret of 0 counts as success
 * and hands on the parsed object, or its count. Any other ret value, a parse error or a transport
 * failure goes to the fail callback instead. The two methods share no state and may be called in
 * any order.
 */
package com.jalrarex.assist.shop.model;

import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.shop.domain.ProductHomeInfo;
import com.jalrarex.assist.shop.domain.ShopCarCountInfo;
import com.jalrarex.assist.shop.utils.GsonTools;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class ShopFragmentModelImpl implements ShopFragmentModel {

    @Override
    public void requestShopHome(String userId, String userType, final ShopHomeCallback shopHomeCallback) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("user_type", userType);

        RequestClient.request(5001, C.php.PRODUCT_HOME_DATA, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    ProductHomeInfo productHomeInfo= GsonTools.changeGsonToBean(content, ProductHomeInfo.class);
                    // A ret of 0 means success. For any other value the whole raw reply, not just
                    // the code, is passed to the fail callback so the caller sees the server
                    // message.
                    if(productHomeInfo.ret==0){
                        shopHomeCallback.requestShopHomeSuccess(productHomeInfo);
                    } else {
                        shopHomeCallback.requestShopHomeFail(content);
                    }
                } catch (JsonSyntaxException e){
                    // Only JsonSyntaxException is turned into a fail call, with the exception text
                    // as the error.
                    shopHomeCallback.requestShopHomeFail(e.toString());
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                shopHomeCallback.requestShopHomeFail(content);
            }
        });
    }

    @Override
    public void requestShopCarNum(String userId, String userType, final ShopCarNumCallBack shopCarNumCallBack) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("user_type", userType);
        RequestClient.request(5001, C.php.SHOPCAR_COUNT, params, new AsyncHttpResponseHandler() {

            // This still overrides AsyncHttpResponseHandler.onSuccess(int, String) by its
            // signature, even without the annotation.
            public void onSuccess(int statusCode, String content) {
                try {
                    ShopCarCountInfo result = GsonTools.changeGsonToBean(content, ShopCarCountInfo.class);
                    if(result.ret==0){
                        // This relies on data being present whenever ret is 0. The count is passed
                        // on as the server's string, for example "3".
                        shopCarNumCallBack.requestShopCarNumSuccess(result.data.num);
                    } else {
                        shopCarNumCallBack.requestShopCarNumFail(content);
                    }
                }catch (JsonSyntaxException e) {
                    shopCarNumCallBack.requestShopCarNumFail(e.toString());
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                shopCarNumCallBack.requestShopCarNumFail(content);
            }
        });
    }
}
