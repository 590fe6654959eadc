/*
 * Presenter for a product detail screen. Each request method reads the user id, user type, goods
 * id and, for the cart, the goods count from the view. It passes them to the detail model or the
 * shop model, and an anonymous callback turns the result into view calls. Every callback checks
 * mView for null before using it. The request methods read mView with no check, so they must be
 * called while a view is attached. A successful cart add calls requestShopCarNum, so the cart
 * badge refreshes after each add.
 */
package com.jalrarex.assist.shop.persenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jalrarex.assist.R;
import com.jalrarex.assist.shop.domain.ProductDetailInfo;
import com.jalrarex.assist.shop.model.ShopDetailModel;
import com.jalrarex.assist.shop.model.ShopDetailModelImple;
import com.jalrarex.assist.shop.model.ShopFragmentModel;
import com.jalrarex.assist.shop.model.ShopFragmentModelImpl;
import com.jalrarex.assist.shop.view.ShopDetailView;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.ByteUtil;

import org.json.JSONObject;

public class ShopDetailPresenter extends BasePresenter<ShopDetailView>{

	/**
	 * Carries the detail, favourite and cart-add requests.
	 */
	private ShopDetailModel shopDetailModel;
	/**
	 * Only used here for the cart count that feeds the badge.
	 */
	private ShopFragmentModel shopFragmentModel;
	/**
	 * Used only to look up the server_error string and to show the AppUtil toast.
	 */
	private Context context;
	
	public ShopDetailPresenter(Context context, ShopDetailView view) {
		super();
		this.attach(view);
		this.context = context;
		shopDetailModel = new ShopDetailModelImple();
		shopFragmentModel = new ShopFragmentModelImpl();
	}

	public void requestShopDetail(){
		shopDetailModel.requestShopDetail(mView.getUserId_2(), mView.getUserType(), mView.getGoodsId(), new ShopDetailModel.ShopDetailCallback(){

			@Override
			public void shopDetailDataSuccess(ProductDetailInfo detialInfo) {
				// Only a ret of 0 hides the loading view and renders the detail; any other ret
				// leaves the view untouched.
				if(mView!=null && detialInfo.ret==0){
					mView.hideLoadingView();
					mView.updateShopDetailUI(detialInfo);
				}
			}

			@Override
			public void shopDetailDataFail(String message) {
				if(mView!=null){
					mView.hideLoadingView();
					// Any failure message is replaced by the generic server_error string.
					mView.requestToast(context.getResources().getString(R.string.server_error));
				}
				
			}
			
		});
	}
	
	public void requestShopCollection(){
		shopDetailModel.requestShopCollection(mView.getUserId_2(), mView.getUserType(), mView.getGoodsId(), new ShopDetailModel.ShopCollectionCallback(){

			@Override
			public void shopCollectionSuccess(String message) {
				if(mView!=null){
					try {
						// The reply is raw JSON. Invalid JSON or a missing "ret" key throws and
						// ends in the catch, which shows the same server_error text as a non-zero
						// ret.
						JSONObject jsonObject = new JSONObject(message);
						int ret = jsonObject.getInt("ret");
						if(ret==0){
							mView.shopCollectionSuccess();
						}else{
							// This branch shows the toast through AppUtil with the stored context
							// rather than through the view.
							AppUtil.makeText(context, context.getResources().getString(R.string.server_error));
						}
					} catch (Exception e) {
						mView.requestToast(context.getResources().getString(R.string.server_error));
					}
				}
			}

			@Override
			public void shopCollectionFail(String message) {
				if(mView!=null){
					mView.requestToast(context.getResources().getString(R.string.server_error));
				}
			}
			
		});
	}
	
	public void requestShopCarAdd(){
		shopDetailModel.requestShopCarAdd(mView.getUserId_2(), mView.getUserType(), mView.getGoodsId(), mView.getGoodsCount(), new ShopDetailModel.ShopCarAddCallback(){

			@Override
			public void shopCarAddSuccess(String message) {
				if(mView!=null){
					try {
						JSONObject jsonObject = new JSONObject(message);
						int ret = jsonObject.getInt("ret");
						if(ret==0){
							mView.requestToast("加入购物车成功");
							// Re-fetches the cart count so the badge shows the item just added.
							requestShopCarNum();
						}else{
							mView.requestToast(context.getResources().getString(R.string.server_error));
						}
					} catch (Exception e) {
						mView.requestToast(context.getResources().getString(R.string.server_error));
					}
				}
			}

			@Override
			public void shopCarAddFail(String message) {
				if(mView!=null){
					mView.requestToast(context.getResources().getString(R.string.server_error));
				}
			}
			
		});
	}
	
	public void requestShopCarNum(){
		shopFragmentModel.requestShopCarNum(mView.getUserId_2(), mView.getUserType(), new ShopFragmentModel.ShopCarNumCallBack(){

			@Override
			public void requestShopCarNumSuccess(String carNum) {
				if(mView!=null){
					// The badge shows only for a non-empty string that converts to a positive int.
					// For example, "3" shows "3", while "0" or "" hides the badge.
					if(!TextUtils.isEmpty(carNum) && ByteUtil.convertToInt(carNum)>0){
						mView.setShopCartCountVisibility(View.VISIBLE);
						mView.setShopCartCountText(carNum);
					}else{
						mView.setShopCartCountVisibility(View.GONE);
					}
				}
			}

			@Override
			public void requestShopCarNumFail(String fail) {
				if(mView!=null){
					// A failed count request hides the badge rather than keeping a stale number.
					mView.setShopCartCountVisibility(View.GONE);
				}
			}
			
		});
	}
}
