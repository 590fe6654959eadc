/*
 * Presenter for the shop home screen. requestHomeData fetches the home data. On success it
 * serialises the data to JSON so the view can cache it, then renders it. On failure it passes the
 * message on unchanged. requestShopCarData asks only whether the cart has items, and shows or
 * hides the badge without setting a number.
 */
package com.jalrarex.assist.shop.persenter;

import android.text.TextUtils;

import com.jalrarex.assist.shop.domain.ProductHomeInfo;
import com.jalrarex.assist.shop.model.ShopFragmentModel;
import com.jalrarex.assist.shop.model.ShopFragmentModelImpl;
import com.jalrarex.assist.shop.utils.GsonTools;
import com.jalrarex.assist.shop.view.ShopFragmentView;
import com.jalrarex.common.ByteUtil;

public class ShopFragmentPresenter extends BasePresenter<ShopFragmentView>{

	private ShopFragmentModel shopFragmentModel;
	
	public ShopFragmentPresenter(ShopFragmentView shopFragmentView) {
		super();
		this.attach(shopFragmentView);
		shopFragmentModel = new ShopFragmentModelImpl();
	}

	public void requestHomeData(){
		// The model is created in the constructor, so this check only fails if the field is later
		// cleared.
		if(shopFragmentModel!=null){
			shopFragmentModel.requestShopHome(mView.getUserId(), mView.getUserType(), new ShopFragmentModel.ShopHomeCallback(){
	
				@Override
				public void requestShopHomeSuccess(ProductHomeInfo productHomeInfo) {
					if(mView!=null){
						// The cache gets a Gson string of the same object the UI renders, and it
						// is saved before the UI update.
						String json = GsonTools.createGsonString(productHomeInfo);
						mView.saveCache(json);
						mView.updateHomeUI(productHomeInfo);
					}
				}
	
				@Override
				public void requestShopHomeFail(String failMessage) {
					if(mView!=null){
						mView.requestHomeDataFail(failMessage);
					}
				}
				
			});
		}
	}
	
	public void requestShopCarData(){
		// Uses getUserId here, where the detail presenter uses getUserId_2.
		shopFragmentModel.requestShopCarNum(mView.getUserId(), mView.getUserType(), new ShopFragmentModel.ShopCarNumCallBack(){

			@Override
			public void requestShopCarNumSuccess(String carNum) {
				if(mView!=null){
					// Same rule as on the detail screen: a non-empty count above zero shows the
					// badge, and anything else hides it.
					if(!TextUtils.isEmpty(carNum) && ByteUtil.convertToInt(carNum)>0){
						mView.showShopCarCount();
					}else{
						mView.hideShopCarCount();
					}
				}
			}

			@Override
			public void requestShopCarNumFail(String fail) {
				if(mView!=null){
					mView.hideShopCarCount();
				}
			}
			
		});
	}
}
