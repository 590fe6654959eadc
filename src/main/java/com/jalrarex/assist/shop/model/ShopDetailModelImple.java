/*
 * Sends the product-detail requests through RequestClient and hands each outcome from the
 * AsyncHttpResponseHandler to the caller's callback. The detail request puts all three identifiers
 * into the request parameters and parses the reply into ProductDetailInfo. The collection and cart
 * requests put the user id and type into the URL query and return the reply body unparsed. Each
 * method returns once the request is handed to RequestClient, so callbacks fire only later, from
 * onSuccess or onFailure.
 */
package com.jalrarex.assist.shop.model;

import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.shop.domain.ProductDetailInfo;
import com.jalrarex.assist.shop.utils.GsonTools;
import com.jalrarex.common.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class ShopDetailModelImple implements ShopDetailModel {

    @Override
    public void requestShopDetail(String userId, String userType, String goodsId, final ShopDetailCallback shopDetailCallback) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("user_type", userType);
        params.put("goods_id", goodsId);
        // user_id, user_type and goods_id all travel as request parameters here, unlike the other
        // two methods, which put the user fields into the URL.
        RequestClient.request(5001, C.php.PRODUCT_DETAIL_DATA, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                LogUtil.e("ShopDetailModelImple", "requestShopDetail content=" + content);
                try {
                    // Any body that parses reaches shopDetailDataSuccess, whatever its fields
                    // hold. Only a body Gson cannot read turns into a fail call, carrying the
                    // exception text.
                    ProductDetailInfo productDetailInfo= GsonTools.changeGsonToBean(content, ProductDetailInfo.class);
                    shopDetailCallback.shopDetailDataSuccess(productDetailInfo);
                } catch (JsonSyntaxException e){
                    shopDetailCallback.shopDetailDataFail(e.toString());
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // On a transport or HTTP failure, the handler's content string, which may be
                // empty, is passed on as the error.
                shopDetailCallback.shopDetailDataFail(content);
            }
        });
    }


    @Override
    public void requestShopCollection(String userId, String userType, String goodsId, final ShopCollectionCallback shopCollectionCallback) {
        // User id and type are appended to the URL exactly as given, while goods_id goes in the
        // parameters. With user 7 and type 1 the URL ends in ?user_id=7&user_type=1.
        String url=C.php.COLLECTION_PRODUCT+"?user_id="+userId+"&user_type="+userType;
        RequestParams params = new RequestParams();
        params.put("goods_id", goodsId);
        RequestClient.request(5002, url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                // The raw reply body is forwarded without parsing, so the caller must interpret
                // what the server said.
                shopCollectionCallback.shopCollectionSuccess(content);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                shopCollectionCallback.shopCollectionFail(content);
            }
        });
    }

    @Override
    public void requestShopCarAdd(String userId, String userType, String goodsId, String goodsCount, final ShopCarAddCallback shopCarAddCallback) {
        // This uses the same URL-query layout as requestShopCollection, and the goods count is
        // sent as a string parameter.
        String url = C.php.ADD_SHOPPINGCART + "?user_id=" + userId + "&user_type=" + userType;
        RequestParams params = new RequestParams();
        params.put("goods_id", goodsId);
        params.put("goods_count", goodsCount);
        RequestClient.request(5002, url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                shopCarAddCallback.shopCarAddSuccess(content);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                shopCarAddCallback.shopCarAddFail(content);
            }
        });
    }

}
