/*
 * Declares two asynchronous shop-home requests, one for the home page data and one for the cart
 * item count. Each answers through its own callback with a success and a fail method, and the
 * count is delivered as a string.
 */
package com.jalrarex.assist.shop.model;

import com.jalrarex.assist.shop.domain.ProductHomeInfo;

public interface ShopFragmentModel {
    public void requestShopHome(String userId, String userType, ShopHomeCallback shopHomeCallback);

    public void requestShopCarNum(String userId, String userType, ShopCarNumCallBack shopCarNumCallBack);

    public static interface ShopHomeCallback {
        public void requestShopHomeSuccess(ProductHomeInfo productHomeInfo);

        public void requestShopHomeFail(String error);
    }

    public static interface ShopCarNumCallBack {
        public void requestShopCarNumSuccess(String num);

        public void requestShopCarNumFail(String error);
    }
}
