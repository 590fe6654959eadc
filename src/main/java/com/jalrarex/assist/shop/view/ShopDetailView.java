/*
 * Contract for a product detail screen: its getters supply the user and goods parameters, and its
 * void methods push back detail data, cart badge text and visibility, toasts and collection
 * success.
 */
package com.jalrarex.assist.shop.view;

import com.jalrarex.assist.shop.domain.ProductDetailInfo;

public interface ShopDetailView {

	String getUserId_2();

	void requestToast(String msg);

	void updateShopDetailUI(ProductDetailInfo shopInfo);

	void setShopCartCountText(String text);

	void setShopCartCountVisibility(int vis);

	void shopCollectionSuccess();

	String getGoodsId();

	String getGoodsCount();

	String getUserType();

	void hideLoadingView();
}
