/*
 * Binds one company's cart products into rows, each showing a checkbox, an image, a name, a
 * formatted price and a quantity selector, and keeps the owning ShoppingCartActivity's totals in
 * step. Checking or unchecking a row reports that row's price times quantity, one species and its
 * quantity to the activity, and unchecking also clears the group's select-all box. Quantity taps
 * send a server request, and the product, the selector and the totals change only after a reply
 * whose "ret" is 0. Decreasing from one opens a delete confirmation instead. A confirmed delete
 * removes the product, drops the company once its list is empty, and asks the activity to rebuild
 * the cart layout.
 */
package com.jalrarex.assist.shop.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.shop.activity.ShoppingCartActivity;
import com.jalrarex.assist.shop.domain.ProductInfo;
import com.jalrarex.assist.shop.ui.NumSelector;
import com.jalrarex.assist.shop.ui.SelectDialog;
import com.jalrarex.assist.shop.utils.ShopUtils;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.ByteUtil;
import com.jalrarex.common.customview.CustomDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for the products of a single company, identified by companyId; the list it holds is
 * mutated in place when a product is deleted.
 */
public class ShoppingCartActivityGvAdapter extends BaseAdapter{
	private ShoppingCartActivity context;
	private List<ProductInfo> productInfoList;
	private String companyId;
	/**
	 * Select-all checkbox of this company's group; a row unchecking itself also unchecks this box.
	 */
	private CheckBox shoppingcart_activity_ll_item_cb;
	private SelectDialog deleteProductDialog;
	
	public ShoppingCartActivityGvAdapter(ShoppingCartActivity context,
			List<ProductInfo> productInfoList,String companyId,CheckBox shoppingcart_activity_ll_item_cb) {
		this.context=context;
		this.productInfoList=productInfoList;
		this.companyId=companyId;
		this.shoppingcart_activity_ll_item_cb=shoppingcart_activity_ll_item_cb;
	}

	@Override
	public int getCount() {
		// Reflects deletions at once, because deleteProduct removes entries from this same list.
		return productInfoList.size();
	}

	@Override
	public Object getItem(int positon) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
  
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder=null;
		// A new row is inflated and its views are looked up once; recycled rows reuse the holder
		// stored in their tag.
		if(null==convertView){
			viewHolder=new ViewHolder();
			convertView=View.inflate(context,R.layout.shoppingcart_activity_ll_item_gv_item, null);
			//获取组件
			viewHolder.shoppingcart_activity_ll_item_gv_item_cb=(CheckBox) convertView.findViewById(R.id.shoppingcart_activity_ll_item_gv_item_cb);
			viewHolder.shoppingcart_activity_ll_item_gv_item_photo=(ImageView) convertView.findViewById(R.id.shoppingcart_activity_ll_item_gv_item_photo);
			viewHolder.shoppingcart_activity_ll_item_gv_item_name=(TextView) convertView.findViewById(R.id.shoppingcart_activity_ll_item_gv_item_name);
			viewHolder.shoppingcart_activity_ll_item_gv_item_currentprice=(TextView) convertView.findViewById(R.id.shoppingcart_activity_ll_item_gv_item_currentprice);
			viewHolder.shoppingcart_activity_ll_item_gv_item_numselector=(NumSelector) convertView.findViewById(R.id.shoppingcart_activity_ll_item_gv_item_numselector);
			// Divider under the row; its visibility is reset on every bind further down.
			viewHolder.line=(View) convertView.findViewById(R.id.item_bottom_line);
			//初始化组件
			viewHolder.shoppingcart_activity_ll_item_gv_item_numselector.setAccEnable(false);
			//将间接数据设置到converView中
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		//获取数据
		final ProductInfo productInfo=productInfoList.get(position);
		//为组件设值
		viewHolder.shoppingcart_activity_ll_item_gv_item_cb.setOnCheckedChangeListener(null);
		// The listener was detached just above, so restoring isCheck on a recycled row does not
		// fire the previous row's listener and change the totals.
		viewHolder.shoppingcart_activity_ll_item_gv_item_cb.setChecked(productInfo.isCheck);
		ShopUtils.loadImage(viewHolder.shoppingcart_activity_ll_item_gv_item_photo, productInfo.productImageUrl);
		viewHolder.shoppingcart_activity_ll_item_gv_item_name.setText(productInfo.productName);
		viewHolder.shoppingcart_activity_ll_item_gv_item_currentprice.setText("¥"+ShopUtils.getFormatPrice(productInfo.productPrice));
		// The quantity is stored as a string and converted to an int for the selector.
		viewHolder.shoppingcart_activity_ll_item_gv_item_numselector.setBuyNumber(ByteUtil.convertToInt(productInfo.productNumber));
		//为checkbox添加选中事件
		viewHolder.shoppingcart_activity_ll_item_gv_item_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {

				// The values always describe this whole row, whichever way the box moved; for
				// example, price 30 and quantity 2 give a price of 60, 1 species and a count of 2,
				// sent with true when checked and false when unchecked.
				int stmpTotalPrice = 0;
				int stmpTotalSpecies = 0;
				int stmpTotalCount = 0;
				//只选中一个时进行累加
				stmpTotalPrice += (ByteUtil.convertToInt(productInfo.productPrice) * ByteUtil.convertToInt(productInfo.productNumber));
				stmpTotalSpecies++;
				stmpTotalCount += ByteUtil.convertToInt(productInfo.productNumber);
				if(isChecked){
					//选中加，取消时减
					productInfo.isCheck=true;
				}else{
					//对商品全选按钮进行状态变更
					productInfo.isCheck=false;
					// This only happens when the select-all box is currently checked, so
					// unchecking one row of a fully selected group clears it; checking a row never
					// re-checks it here.
					if(shoppingcart_activity_ll_item_cb.isChecked()){
						//将点击事件转移到全选事件处理中，从而做到改变全选状态
						shoppingcart_activity_ll_item_cb.setTag("only");
						shoppingcart_activity_ll_item_cb.setChecked(false);
					}
				}
				if(isChecked){
					context.setTotalPriceAndtotalSpecies(stmpTotalPrice, stmpTotalSpecies, stmpTotalCount, true);
				}else{
					context.setTotalPriceAndtotalSpecies(stmpTotalPrice, stmpTotalSpecies, stmpTotalCount, false);
				}
			}
		});
		
		//为修改购买数量进行赋值
		final CheckBox shoppingcart_activity_ll_item_gv_item_cb=viewHolder.shoppingcart_activity_ll_item_gv_item_cb;
		// The row's checkbox was copied into a final local so the response handlers can read its
		// state later.
		viewHolder.shoppingcart_activity_ll_item_gv_item_numselector.setOnNumItemClickListener(new NumSelector.OnNumItemClickListener() {
			
			@Override
			public void OnNumItemAddClick(NumSelector bnsNumSelector,final int productNumber) {
				if(!AppUtil.isFastDoubleClick()){
					// The stock limit is compared with the current count before adding; with stock
					// 5, a count of 5 shows a toast, while a count of 4 requests 5.
					if(productNumber>=ByteUtil.convertToInt(productInfo.productInstock)){
						ShopUtils.showToast(context, "库存不足,无法继续添加");
					}else{
						// Sends the new count together with true, which marks an increase for the
						// totals.
						modifyProductNumber(bnsNumSelector, productNumber+1, productInfo,productInfo.productPrice,shoppingcart_activity_ll_item_gv_item_cb,true);
					}
				}
			}
			
			@Override
			public void OnNumItemAccClick(NumSelector bnsNumSelector,final int productNumber) {
				if(!AppUtil.isFastDoubleClick()){
					// At a count of one or below, the product is not reduced to zero; the user is
					// asked whether to delete it instead.
					if(productNumber<=1){
						// The confirmation is shown only while this field is null.
						if(null==deleteProductDialog){
							showDeleteProductDialog(productInfo.productId, productInfo);
						}
					}else{
						// Sends the count minus one together with false, which marks a decrease
						// for the totals.
						modifyProductNumber(bnsNumSelector, productNumber-1, productInfo,productInfo.productPrice,shoppingcart_activity_ll_item_gv_item_cb,false);
					}
				}
			}
		});
		//判断position决定是否显示横线
		if(position==(productInfoList.size()-1)){
			// The last row hides its divider; both branches set visibility because a recycled row
			// may hold either state.
			viewHolder.line.setVisibility(View.INVISIBLE);
		}else{
			viewHolder.line.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	/**
	 * 删除商品确认对话框
	 * @param productId
	 */
	private void showDeleteProductDialog(final String productId,final ProductInfo productInfo) {
		// Only the OK button leads to deleteProduct; cancelling leaves the cart unchanged.
		CustomDialog.showDialogue(context, "", context.getString(R.string.select_text1), new CustomDialog.ButtonCallBack() {

			@Override
			public void onOk(View v) {
				deleteProduct(productId,productInfo);
			}

			@Override
			public void onCancel(View v) {
				
			}
		});
	}
    
	/**
	 * 修改商品购买数量的服务
	 */
	private void modifyProductNumber(final NumSelector numSelector,final int productNumber,final ProductInfo productInfo,final String productPrice,final CheckBox shoppingcart_activity_ll_item_gv_item_cb,final boolean flag) {
		// The user id goes in the query string, and the product id and the target count go in the
		// request parameters.
		String url=C.php.MODIFY_PRODUCT_NUMBER+"?user_id="+AccountManager.getInstance().getUser().uid+"&user_type=1";
		RequestParams params=new RequestParams();
		params.put("goods_id", productInfo.productId);
		params.put("goods_count", String.valueOf(productNumber));
		RequestClient.request(5002, url, params, new AsyncHttpResponseHandler(){
			public void onSuccess(int statusCode,String content) {
				try {
					JSONObject replyJson = new JSONObject(content);
					int replyCode = replyJson.getInt("ret");
					if(replyCode==0){
						// Local state changes only after the server accepts, so a failed request
						// leaves the stored count and the selector as they were.
						productInfo.productNumber=String.valueOf(productNumber);
						numSelector.setBuyNumber(productNumber);
						// Only a checked row affects the totals, and a change of one unit reports
						// the unit price, 0 species and a count of 1; for example, adding at price
						// 30 sends 30, 0, 1, true.
						if(shoppingcart_activity_ll_item_gv_item_cb.isChecked()){
							context.setTotalPriceAndtotalSpecies(ByteUtil.convertToInt(productPrice),0,1,flag);
						}
					}else{
						AppUtil.makeText(context, context.getResources().getString(R.string.server_error));
					}
				}catch (Exception e) {
					AppUtil.makeText(context, context.getResources().getString(R.string.server_error));
				}
			}
			public void onFailure(Throwable error, String content) {
				AppUtil.makeText(context, context.getResources().getString(R.string.server_error));
			}
		});
	}
	
	/**
	 * 删除商品
	 */
	private void deleteProduct(String ids,final ProductInfo productInfo) {
		String url=C.php.DELETE_PRODUCT+"?user_id="+AccountManager.getInstance().getUser().uid+"&user_type=1";
		RequestParams params=new RequestParams();
		params.put("goods_id", ids);
		RequestClient.request(5002, url, params, new AsyncHttpResponseHandler(){
			public void onSuccess(int statusCode,String content) {
				try {
					JSONObject replyJson = new JSONObject(content);
					int replyCode = replyJson.getInt("ret");
					if(replyCode==0){
						ShopUtils.showToast(context, "删除成功");
						if(productInfo.isCheck){
							// A checked product reports its unit price, 1 species and a count of 1
							// with false before it is removed from the list.
							context.setTotalPriceAndtotalSpecies(ByteUtil.convertToInt(productInfo.productPrice),1,1,false);;
						}
						// Once the list is empty, the company entry is dropped; the layout is
						// rebuilt in either case so the view reflects the removal.
						productInfoList.remove(productInfo);
						if(productInfoList.size()<=0){
							context.removeMapCompanyInfo(companyId);
						}
						context.createCartLayout();
					}else{
						AppUtil.makeText(context, context.getResources().getString(R.string.server_error));
					}
				}catch (Exception e) {
					AppUtil.makeText(context, context.getResources().getString(R.string.server_error));
				}
			}
			public void onFailure(Throwable error, String content) {
				AppUtil.makeText(context, context.getResources().getString(R.string.server_error));
			}
		});
	}
	
	/**
	 * 修改商品购买数量的服务
	 * @param numSelector
	 */
	private void modifyProductNumberTest(final NumSelector numSelector,final int productNumber,final ProductInfo productInfo,final String productPrice,final CheckBox shoppingcart_activity_ll_item_gv_item_cb,final boolean flag) {
		// Reads the reply from the asset file instead of the network and runs synchronously;
		// unlike modifyProductNumber, it passes the new quantity as the count, and JSON errors are
		// only printed.
		String json=ShopUtils.readAssertFile(context,"modify_product_number.json");
		try {
			JSONObject replyJson = new JSONObject(json);
			int replyCode = replyJson.getInt("ret");
			if(replyCode==0){
				productInfo.productNumber=String.valueOf(productNumber);
				numSelector.setBuyNumber(productNumber);
				if(shoppingcart_activity_ll_item_gv_item_cb.isChecked()){
					context.setTotalPriceAndtotalSpecies(ByteUtil.convertToInt(productPrice),0,ByteUtil.convertToInt(productInfo.productNumber),flag);
				}
			}else{
				AppUtil.makeText(context, context.getResources().getString(R.string.server_error));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除商品
	 * @param ids
	 */
	private void deleteProductTest(String ids,final ProductInfo productInfo) {
		// Mirrors deleteProduct using the same local asset file, but reports the product's full
		// quantity as the count when it was checked.
		String json=ShopUtils.readAssertFile(context,"modify_product_number.json");
		try {
			JSONObject replyJson = new JSONObject(json);
			int replyCode = replyJson.getInt("ret");
			if(replyCode==0){
				ShopUtils.showToast(context, "删除成功");
				if(productInfo.isCheck){
					context.setTotalPriceAndtotalSpecies(ByteUtil.convertToInt(productInfo.productPrice),1,ByteUtil.convertToInt(productInfo.productNumber),false);;
				}
				productInfoList.remove(productInfo);
				if(productInfoList.size()<=0){
					context.removeMapCompanyInfo(companyId);
				}
				context.createCartLayout();
			}else{
				AppUtil.makeText(context, context.getResources().getString(R.string.server_error));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	//视图缓存
	class ViewHolder{
		/**
		 * Row views found once at inflation and kept in the row's tag for reuse.
		 */
		public CheckBox shoppingcart_activity_ll_item_gv_item_cb;
		public ImageView shoppingcart_activity_ll_item_gv_item_photo;
		public TextView shoppingcart_activity_ll_item_gv_item_name;
		public TextView shoppingcart_activity_ll_item_gv_item_currentprice;
		public NumSelector shoppingcart_activity_ll_item_gv_item_numselector;
		public View line;
	}
}
