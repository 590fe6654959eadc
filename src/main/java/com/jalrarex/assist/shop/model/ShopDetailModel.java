/*
 * Declares three asynchronous requests about one goods item: fetching its details, collecting it
 * and adding it to the cart. Each request answers through its own callback interface, which has
 * one success and one fail method. Results arrive through the callback, never as return values.
 * Success carries a parsed ProductDetailInfo or a raw reply string, and failure carries an error
 * string.
 */
package com.jalrarex.assist.shop.model;

import com.jalrarex.assist.shop.domain.ProductDetailInfo;

public interface ShopDetailModel {
    public void requestShopDetail(String userId, String userType, String goodsId, ShopDetailCallback shopDetailCallback);

    public void requestShopCollection(String userId, String userType, String goodsId, ShopCollectionCallback shopCollectionCallback);

    public void requestShopCarAdd(String userId, String userType, String goodsId, String goodsCount, ShopCarAddCallback shopCarAddCallback);

    public static interface ShopDetailCallback {
        public void shopDetailDataSuccess(ProductDetailInfo productDetailInfo);

        public void shopDetailDataFail(String error);
    }

    public static interface ShopCollectionCallback {
        public void shopCollectionSuccess(String result);

        public void shopCollectionFail(String error);
    }

    public static interface ShopCarAddCallback {
        public void shopCarAddSuccess(String result);

        public void shopCarAddFail(String error);
    }
}
