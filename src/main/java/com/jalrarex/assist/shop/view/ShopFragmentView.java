/*
 * Contract for a shop home screen: it supplies the user id and type, and accepts home data, cache
 * text, failure messages and cart badge toggles.
 */
package com.jalrarex.assist.shop.view;

import com.jalrarex.assist.shop.domain.ProductHomeInfo;

public interface ShopFragmentView {
	String getUserType();

	String getUserId();

	void saveCache(String cache);

	void hideShopCarCount();

	void showShopCarCount();

	void requestHomeDataFail(String msg);

	void updateHomeUI(ProductHomeInfo homeInfo);
}
