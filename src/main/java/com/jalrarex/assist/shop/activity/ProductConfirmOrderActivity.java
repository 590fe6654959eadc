/*
 * Shows a checkout screen for the products passed in a PayInfo extra, lets the user pick a
 * delivery address and a coupon, and submits the order before handing off to payment. onCreate
 * runs initView, then initData and initReceiver. initData reads the per-user saved address and
 * location, builds a JSON product list and asks for a default coupon. The coupon callbacks and the
 * coupon and address results in onActivityResult all write the shared coupon and address fields.
 * commitOrder posts those fields, and on an accepted response excutePay opens PayChannelActivity,
 * whose returned order id leads to the order detail screen.
 */
package com.jalrarex.assist.shop.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.order.Act_Order_Address;
import com.jalrarex.assist.payment.CouponActivity;
import com.jalrarex.assist.payment.PayChannelActivity;
import com.jalrarex.assist.payment.bean.MallRptCouponInfo;
import com.jalrarex.assist.payment.biz.CouponListBiz;
import com.jalrarex.assist.payment.biz.CouponListBizImpl;
import com.jalrarex.assist.shop.adapter.ProductConfirmOrderActivityGvAdapter;
import com.jalrarex.assist.shop.domain.CompanyInfo;
import com.jalrarex.assist.shop.domain.OrderResultInfo;
import com.jalrarex.assist.shop.domain.PayInfo;
import com.jalrarex.assist.shop.domain.ProductInfo;
import com.jalrarex.assist.shop.ui.MyGridView;
import com.jalrarex.assist.shop.utils.GsonTools;
import com.jalrarex.assist.shop.utils.SharePrefUtil;
import com.jalrarex.assist.shop.utils.ShopUtils;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.ByteUtil;
import com.jalrarex.common.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class ProductConfirmOrderActivity extends BaseActivity implements View.OnClickListener, CouponListBizImpl.CouponMallRptDefaultCallBack
{
    /**
     * Read from the intent in initData and used for the product sections, price totals and the
     * payment title.
     */
    private PayInfo payInfo;
    /**
     * orderAddress, people and tel start from saved defaults and are replaced when the address
     * chooser returns; commitOrder refuses to submit while any of them is empty.
     */
    private String orderAddress;
    private String people;
    private String tel;
    /**
     * longitude and latitude must both be non-empty for the default coupon lookup to run; they are
     * also passed to the address chooser and to CouponActivity.
     */
    private String longitude;
    private TextView productconfirm_order_activity_tv1;
    private TextView productconfirm_order_activity_name;
    private TextView productconfirm_order_activity_tv2;
    private TextView productconfirm_order_activity_address;
    private LinearLayout productconfirm_order_activity_ll;
    private TextView productconfirm_order_activity_total_price;
    private TextView productconfirm_order_activity_preferential_price;
    private TextView productconfirm_order_activity_pay_totalprice;
    private TextView productconfirm_order_activity_commit;
    private RelativeLayout productconfirm_order_activity_address_add_rl;
    private RelativeLayout productconfirm_order_activity_address_info;
    private TextView productconfirm_order_activity_address_no_tv;
    /**
     * Request code for PayChannelActivity; its result carries the order id that opens the order
     * detail screen.
     */
    private final int resultConfirmCode = 10000;
    /**
     * Taken from the "type" extra; its presence is what lets the screen open, and it is sent
     * unchanged as the type parameter of the order request.
     */
    private String type;
    private OrderBroadcastReceiver orderBroadcastReceiver;
    private String latitude = "";
    private CouponListBiz biz;
    private TextView productconfirm_order_activity_coupon;
    private TextView productconfirm_order_activity_coupon_no;
    private String couponName;
    /**
     * An empty or null couponId means no coupon; commitOrder sends c_id only when it is non-empty.
     */
    private String couponId;
    private String couponPrompt;
    /**
     * Discount subtracted from the item sum by getTotalPrice; set from the default coupon or from
     * CouponActivity's result, and reset to 0 when no coupon applies.
     */
    private float couponMondy;
    
    /**
     * Request code for CouponActivity, whether it is opened from the chosen-coupon view or from
     * the no-coupon view.
     */
    private final int requestCouponCode = 10001;
    /**
     * JSON array text built once in initData and reused for every coupon lookup, including the
     * ones that follow an address change.
     */
    private String productInfoListJson = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productconfirm_order_activity_layout);
        initView();
        // initView calls finish() when the intent lacks a "type" extra, leaving the views unbound;
        // returning here keeps initData and initReceiver from touching them.
        if (isFinishing())
        {
            return;
        }
        initData();
        initReceiver();
    }

    private void initView()
    {
        // Views are looked up only when the extra exists; without it the screen shows a toast and
        // finishes.
        if (getIntent().hasExtra("type"))
        {
            type = getIntent().getStringExtra("type");
            showTopView(true);
            setTopTitleText("确认订单");
            getTopLeftImageView().setOnClickListener(this);
            
            productconfirm_order_activity_tv1 = (TextView) findViewById(R.id.productconfirm_order_activity_tv1);
            productconfirm_order_activity_name = (TextView) findViewById(R.id.productconfirm_order_activity_name);
            productconfirm_order_activity_tv2 = (TextView) findViewById(R.id.productconfirm_order_activity_tv2);
            productconfirm_order_activity_address = (TextView) findViewById(R.id.productconfirm_order_activity_address);
            productconfirm_order_activity_ll = (LinearLayout) findViewById(R.id.productconfirm_order_activity_ll);
            productconfirm_order_activity_total_price = (TextView) findViewById(R.id.productconfirm_order_activity_total_price);
            productconfirm_order_activity_preferential_price = (TextView) findViewById(R.id.productconfirm_order_activity_preferential_price);
            productconfirm_order_activity_pay_totalprice = (TextView) findViewById(R.id.productconfirm_order_activity_pay_totalprice);
            productconfirm_order_activity_commit = (TextView) findViewById(R.id.productconfirm_order_activity_commit);
            productconfirm_order_activity_commit.setOnClickListener(this);
            productconfirm_order_activity_address_add_rl = (RelativeLayout) findViewById(R.id.productconfirm_order_activity_address_add_rl);
            productconfirm_order_activity_address_add_rl.setOnClickListener(this);
            productconfirm_order_activity_address_info = (RelativeLayout) findViewById(R.id.productconfirm_order_activity_address_info);
            productconfirm_order_activity_address_no_tv = (TextView) findViewById(R.id.productconfirm_order_activity_address_no_tv);
            productconfirm_order_activity_coupon = (TextView) getViewById(R.id.productconfirm_order_activity_coupon);
            productconfirm_order_activity_coupon_no = (TextView) getViewById(R.id.productconfirm_order_activity_coupon_no);
            productconfirm_order_activity_coupon.setOnClickListener(this);
            productconfirm_order_activity_coupon_no.setOnClickListener(this);
        }
        else
        {
            AppUtil.makeText(getApplicationContext(), "非法跳转");
            finish();
        }
    }

    private void initData()
    {
        biz = new CouponListBiz();
        // Each default is read under a key ending in the current user's uid, so saved addresses
        // are kept per account; a missing value comes back as "".
        orderAddress = getDefaultAddress();
        people = getDefaultPeople();
        tel = getDefaultTel();
        longitude = getDefaultLongitude();
        latitude = getDefaultLatitude();
        // The address block is shown only when the address, receiver and phone are all present;
        // otherwise the "no address" prompt takes its place.
        if (TextUtils.isEmpty(orderAddress) || TextUtils.isEmpty(people) || TextUtils.isEmpty(tel))
        {
            productconfirm_order_activity_address_no_tv.setVisibility(View.VISIBLE);
            productconfirm_order_activity_address_info.setVisibility(View.GONE);
        }
        else
        {
            productconfirm_order_activity_name.setText("收货人:" + people + " " + tel);
            productconfirm_order_activity_address.setText("收货地址:" + orderAddress);
            productconfirm_order_activity_address_no_tv.setVisibility(View.GONE);
            productconfirm_order_activity_address_info.setVisibility(View.VISIBLE);
        }
        // Builds the product list sent to the coupon lookup and to CouponActivity. Category and
        // brand are written as JSON strings, the other values as they stand, and each object ends
        // with a comma.
        productInfoListJson = "[";
        payInfo = (PayInfo) getIntent().getSerializableExtra("payInfo");
        if (payInfo != null && payInfo.companyInfoList != null && payInfo.companyInfoList.size() > 0)
        {
            for (CompanyInfo companyInfo : payInfo.companyInfoList)
            {
                // One inflated section per company, holding the company name and a grid of its
                // products.
                View view = View.inflate(this, R.layout.productconfirm_order_activity_category, null);
                ((TextView) view.findViewById(R.id.productconfirm_order_activity_gorycate_name)).setText(companyInfo.companyName);
                ((MyGridView) view.findViewById(R.id.productconfirm_order_activity_gorycate_gv)).setAdapter(new ProductConfirmOrderActivityGvAdapter(this, companyInfo.productInfoList));
                ((MyGridView) view.findViewById(R.id.productconfirm_order_activity_gorycate_gv)).setFocusable(false);
                productconfirm_order_activity_ll.addView(view);
                for (ProductInfo info : companyInfo.productInfoList)
                {
                    // Example: a product with big_type "X", brand "Y", productId 12 and
                    // productPrice 9.9 appends {"category": "X", "brand": "Y", "number": 12,
                    // "price": 9.9}, so id and price must already be valid JSON numbers for the
                    // array to parse.
                    productInfoListJson += 
                            "{\"category\": "+GsonTools.createGsonString(info.big_type)+", " +
                            "\"brand\": "+GsonTools.createGsonString(info.brand)+", " +
                            "\"number\": "+info.productId+", " +
                            "\"price\": "+info.productPrice+"},";
                }
            }
        }
        // drop the trailing comma
        if (productInfoListJson.length() > 1)
        {
            // With no products the text is still "[" (length 1) and is left as it is, so appending
            // the bracket gives "[]"; otherwise the last comma goes, e.g. "[{…},{…}," becomes
            // "[{…},{…}".
            productInfoListJson = productInfoListJson.substring(0, productInfoListJson.length()-1);
        }
        productInfoListJson += "]";
        // couponMondy is still 0 here, so the total and the amount to pay both show the plain item
        // sum and the discount line starts at zero until a coupon arrives.
        productconfirm_order_activity_total_price.setText("¥" + ShopUtils.getFormatPrice(getTotalPrice(payInfo, couponMondy)));
        productconfirm_order_activity_preferential_price.setText("-¥0.00");
        productconfirm_order_activity_pay_totalprice.setText("¥" + ShopUtils.getFormatPrice(getTotalPrice(payInfo, couponMondy)));
        // Runs last so that the coupon request gets the finished product list.
        getMallRptDefaultCoupon();
    }

    private void getMallRptDefaultCoupon()
    {
        // Without both coordinates no request is made and no loading dialog is shown, so the
        // coupon views keep their layout defaults.
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude))
        {
            showLoadingDialog();
            // Passing this makes onCouponListSuccess or onCouponListFail the completion path, and
            // each of them hides the dialog shown just before.
            biz.getMallRptDefaultCoupon(productInfoListJson, longitude, latitude, this);
        }
    }
    
    private void initReceiver()
    {
        orderBroadcastReceiver = new OrderBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(OrderBroadcastReceiver.ACTION);
        registerReceiver(orderBroadcastReceiver, intentFilter);
    }
    
    @Override
    public void onCouponListSuccess(String resultStr)
    {
        LogUtil.e("aaa", "resultStr="+resultStr);
        hideLoadingDialog();
        // The response is applied only when ret is 0 and data is present; any other answer clears
        // the coupon fields and shows the no-coupon view.
        MallRptCouponInfo info = GsonTools.changeGsonToBean(resultStr, MallRptCouponInfo.class);
        if (info.getRet() == 0 && info.getData() != null)
        {
            couponId = info.getData().getC_id();
            couponName = info.getData().getName();
            couponPrompt = AppUtil.getCouponPrompt(info.getData().getMoney(), info.getData().getUse_money());
            // Example: money "5" gives couponMondy 5.0, so items worth 30 show a discount of 5 and
            // an amount to pay computed by getTotalPrice as 25.
            couponMondy = Float.parseFloat(info.getData().getMoney());
            productconfirm_order_activity_coupon.setVisibility(View.VISIBLE);
            productconfirm_order_activity_coupon_no.setVisibility(View.GONE);
            productconfirm_order_activity_coupon.setText(couponPrompt);
            productconfirm_order_activity_preferential_price.setText("-¥" + ShopUtils.getFormatPrice(couponMondy+""));
            productconfirm_order_activity_pay_totalprice.setText("¥" + ShopUtils.getFormatPrice(getTotalPrice(payInfo, couponMondy)));
        }
        else
        {
            couponId = "";
            couponName = "";
            couponMondy = 0;
            couponPrompt = "";
            productconfirm_order_activity_coupon.setVisibility(View.GONE);
            productconfirm_order_activity_coupon_no.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onCouponListFail(String message)
    {
        // A failed lookup drops any coupon chosen earlier, so commitOrder will then send no c_id.
        hideLoadingDialog();
        couponId = "";
        couponName = "";
        couponMondy = 0;
        couponPrompt = "";
        productconfirm_order_activity_coupon.setVisibility(View.GONE);
        productconfirm_order_activity_coupon_no.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.title_iv_left:
                finish();
                break;
            // Request code 1 matches the address branch after the switch in onActivityResult,
            // which also requires result code 1.
            case R.id.productconfirm_order_activity_address_add_rl:
                Intent intent = new Intent(this, Act_Order_Address.class);
                intent.putExtra("address", orderAddress);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                startActivityForResult(intent, 1);
                break;
            case R.id.productconfirm_order_activity_commit:
                commitOrder();
                break;
            // Both coupon views open the same picker with the same product list and coordinates.
            case R.id.productconfirm_order_activity_coupon:
                Intent intentCoupon = new Intent(this, CouponActivity.class);
                intentCoupon.putExtra("product_info_list", productInfoListJson);
                intentCoupon.putExtra("product_longitude", longitude);
                intentCoupon.putExtra("product_latitude", latitude);
                startActivityForResult(intentCoupon, requestCouponCode);
                break;
            case R.id.productconfirm_order_activity_coupon_no:
                Intent intentCouponNo = new Intent(this, CouponActivity.class);
                intentCouponNo.putExtra("product_info_list", productInfoListJson);
                intentCouponNo.putExtra("product_longitude", longitude);
                intentCouponNo.putExtra("product_latitude", latitude);
                startActivityForResult(intentCouponNo, requestCouponCode);
                break;
            default:
                break;
        }
    }

    private void commitOrder()
    {
        // The checks run in order: address, then a non-empty goods list, then receiver and phone;
        // each failure shows a toast and sends nothing.
        if (TextUtils.isEmpty(orderAddress))
        {
            AppUtil.makeText(getApplicationContext(), "请选择收货地址!");
            return;
        }
        // Reads the extra again into a local variable that hides the payInfo field; the goods list
        // is built from this copy.
        PayInfo payInfo = (PayInfo) getIntent().getSerializableExtra("payInfo");
        ConfirmOrderInfo confirmOrderInfo = new ConfirmOrderInfo();
        confirmOrderInfo.goodsList = new ArrayList<ConfirmOrderProductInfo>();
        
        if (payInfo != null && payInfo.companyInfoList != null && payInfo.companyInfoList.size() > 0) 
        {
            for (CompanyInfo companyInfo : payInfo.companyInfoList) 
            {
                for (ProductInfo productInfo : companyInfo.productInfoList) 
                {
                    // Each product becomes one goods_id/goods_count pair; equal ids are not
                    // merged, so a product listed under two companies is sent twice.
                    ConfirmOrderProductInfo confirmOrderProductInfo = new ConfirmOrderProductInfo();
                    confirmOrderProductInfo.goods_id = productInfo.productId;
                    confirmOrderProductInfo.goods_count = productInfo.productNumber;
                    confirmOrderInfo.goodsList.add(confirmOrderProductInfo);
                }
            }
        }
        if (confirmOrderInfo.goodsList == null || confirmOrderInfo.goodsList.size() <= 0)
        {
            ShopUtils.showToast(this, "未知的数据异常");
            return;
        }
        
        if (TextUtils.isEmpty(people) || TextUtils.isEmpty(tel) || TextUtils.isEmpty(orderAddress))
        {
            ShopUtils.showToast(this, "请选择收货地址");
            return;
        }
        
        RequestParams requestParams = new RequestParams();
        // The user id and user type 1 travel in the query string, while the order details go as
        // request parameters.
        String url = C.php.COMMIT_ORDER + "?user_id=" + AccountManager.getInstance().getUser().uid + "&user_type=1";
        
        // commit_info holds ConfirmOrderInfo serialized through GsonTools, that is, the goodsList
        // of id/count pairs.
        requestParams.put("commit_info", GsonTools.createGsonString(confirmOrderInfo));// 提交的信息 json
        requestParams.put("name", people);// 收货人
        requestParams.put("tel", tel);// 手机号
        requestParams.put("address", orderAddress);
        requestParams.put("type", type);
        // Without a coupon the c_id parameter is left out entirely rather than sent empty.
        if (!TextUtils.isEmpty(couponId))
        {
            requestParams.put("c_id", couponId);
        }
        
        showLoadingDialog();
        RequestClient.request(5002, url, requestParams, new AsyncHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, String content)
            {
                try
                {
                    // The dialog is hidden before parsing, so when the catch below runs the dialog
                    // is already closed.
                    hideLoadingDialog();
                    OrderResultInfo orderResultInfo = GsonTools.changeGsonToBean(content, OrderResultInfo.class);
                    // ret 0 goes straight to payment; 70013 also goes to payment and then tells
                    // the user the coupon was rejected because its daily use limit is reached;
                    // every other value only shows the server error text.
                    if (orderResultInfo.ret == 0)
                    {
                        excutePay(orderResultInfo);

                    }
                    else if (orderResultInfo.ret == 70013)
                    {
                    	excutePay(orderResultInfo);
                        AppUtil.makeText(ProductConfirmOrderActivity.this, "当天使用次数已满，优惠券失效");
                    }
                    else
                    {
                        AppUtil.makeText(ProductConfirmOrderActivity.this, getResources().getString(R.string.server_error));                        
                    }
                }
                catch (JsonSyntaxException e)
                {                	
                        AppUtil.makeText(ProductConfirmOrderActivity.this, getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(Throwable error, String content)
            {
                hideLoadingDialog();
                AppUtil.makeText(ProductConfirmOrderActivity.this, getResources().getString(R.string.server_error));
            }
        });
    }
    
    private void excutePay(OrderResultInfo orderResultInfo)
    {
    	// Order id, bill number and total price come from the server's response rather than from
    	// the local prices, so the payment screen gets the amount the server computed.
    	Intent intent = new Intent(this, PayChannelActivity.class);
		intent.putExtra("orderId", orderResultInfo.data.order_id);
		intent.putExtra("orderNumber", orderResultInfo.data.bill_no);
		intent.putExtra("payTotalPrice", orderResultInfo.data.total_price);
		// This fixed name is kept unless the order holds exactly one company with exactly one
		// product, in which case that product's name becomes the payment title; two items from one
		// shop keep the fixed name.
		String orderName = "星邦手商品";
		if (payInfo != null && payInfo.companyInfoList != null && payInfo.companyInfoList.size() == 1
				&& payInfo.companyInfoList.get(0).productInfoList != null && payInfo.companyInfoList.get(0).productInfoList.size() == 1
				&& payInfo.companyInfoList.get(0).productInfoList.get(0) != null)
		{
			orderName = payInfo.companyInfoList.get(0).productInfoList.get(0).productName;
		}
		intent.putExtra("orderName", orderName);
		intent.putExtra("payType", "shopPayType");			        
		// saveUpdateFlag runs as soon as the payment screen is started, however payment later
		// ends.
		startActivityForResult(intent, resultConfirmCode);
		saveUpdateFlag();
    }
    
    // tells the shopping cart to refresh when the order came from there
    private void saveUpdateFlag()
    {
    	// Only an enterWay of exactly "ShoppingCartActivity" sets the flag; any other value or a
    	// missing one leaves the stored state alone.
    	String enterWay = getIntent().getStringExtra("enterWay");
    	if(!ShopUtils.isEmpty(enterWay) &&  "ShoppingCartActivity".equals(enterWay)){
    		   SharePrefUtil.saveBoolean(this, "ShoppingCartActivityUpdateFlag", true);
    	}
    }
    
    private String getTotalPrice(PayInfo payInfo, float couponPrice)
    {
        // Sums price times quantity as whole numbers after ByteUtil.convertToInt, then subtracts
        // the coupon and truncates toward zero. Example: 30×2 plus 15×1 gives 75, and a coupon of
        // 5.5 gives 69.5, returned as "69"; nothing clamps the result, so a coupon larger than the
        // sum yields a negative string.
        int totalPrice = 0;
        if (payInfo != null && payInfo.companyInfoList != null && payInfo.companyInfoList.size() > 0) 
        {
            for (CompanyInfo companyInfo : payInfo.companyInfoList) 
            {
                for (ProductInfo productInfo : companyInfo.productInfoList) 
                {
                    totalPrice +=  ByteUtil.convertToInt(productInfo.productPrice) * ByteUtil.convertToInt(productInfo.productNumber);
                }
            }
        }
        return String.valueOf((int)(totalPrice-couponPrice));
    }
    
    private void test()
    {
    	// Loads an order result from the assets file order_result_data.json and passes it to
    	// excutePay, opening the payment screen without a network request.
    	String json = ShopUtils.readAssertFile(this, "order_result_data.json");
    	OrderResultInfo orderResultInfo = GsonTools.changeGsonToBean(json, OrderResultInfo.class);
    	excutePay(orderResultInfo);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case matches one of the request codes declared above; the address chooser's code 1
        // falls to default here and is handled after the switch.
        switch (requestCode)
		{
			case resultConfirmCode:
			{
				// Only a result carrying orderId leads anywhere: the detail screen opens for that
				// order and this screen finishes, so going back does not return to checkout.
				if (data != null && data.hasExtra("orderId"))
				{
					String order_id = data.getStringExtra("orderId");
					Intent intent = new Intent();
					intent.putExtra("orderId", order_id);
					intent.setComponent(new ComponentName(getApplicationContext(), ProductOrderDetailActivity.class));
					startActivity(intent);
					finish();
				}
				break;
			}
			case requestCouponCode:
			{
			    // Any result with data is taken as a chosen coupon, whatever the result code, and
			    // its money extra is parsed as a float.
			    if (data != null)
                {
			        couponId = data.getStringExtra("RESULT_KEY_ID");
			        couponName = data.getStringExtra("RESULT_KEY_NAME");
                    String money = data.getStringExtra("RESULT_KEY_MONEY");
                    // Example: "10" becomes 10.0 and the amount to pay is recomputed from the full
                    // item sum, so picking another coupon replaces the first instead of stacking
                    // with it.
                    couponMondy = Float.parseFloat(money);
                    couponPrompt = data.getStringExtra("RESULT_KEY_PROMPT");
                    productconfirm_order_activity_coupon.setText(couponPrompt);
                    productconfirm_order_activity_preferential_price.setText("-¥" + ShopUtils.getFormatPrice(couponMondy+""));
                    productconfirm_order_activity_pay_totalprice.setText("¥" + ShopUtils.getFormatPrice(getTotalPrice(payInfo, couponMondy)));
                }
			    break;
			}
			default:
			    break;
		}
        
        // The fields are taken from the chooser even when its address is empty, but they are saved
        // and shown only when an address is present.
        if(requestCode == 1 && resultCode == 1 && data != null)
        {
            orderAddress = data.getStringExtra("address");
            tel = data.getStringExtra("tel");
            people = data.getStringExtra("people");
            longitude = data.getStringExtra("longitude");
            latitude = data.getStringExtra("latitude");
            if (!TextUtils.isEmpty(orderAddress))
            {
                // putString takes the value before the key; these keys match the ones read by the
                // getDefault methods, so the next checkout starts with this address.
                AppUtil.putString(getApplicationContext(), orderAddress, "default_address_"+AccountManager.getInstance().getUser().uid);
                AppUtil.putString(getApplicationContext(), people, "default_people_"+AccountManager.getInstance().getUser().uid);
                AppUtil.putString(getApplicationContext(), tel, "default_tel_"+AccountManager.getInstance().getUser().uid);
                AppUtil.putString(getApplicationContext(), longitude, "master_default_longitude_"+AccountManager.getInstance().getUser().uid);
                AppUtil.putString(getApplicationContext(), latitude, "master_default_latitude_"+AccountManager.getInstance().getUser().uid);
                productconfirm_order_activity_address.setText("收货地址:" + orderAddress);
                productconfirm_order_activity_name.setText("收货人:" + people + " " + tel);
                productconfirm_order_activity_address_no_tv.setVisibility(View.GONE);
                productconfirm_order_activity_address_info.setVisibility(View.VISIBLE);
            }
            // A new location can change which coupon applies, so the default coupon is requested
            // again with the updated coordinates.
            getMallRptDefaultCoupon();
        }
    }
    
    private String getDefaultAddress()
    {
        // Returns "" when nothing is stored for this user, which initData treats as having no
        // address.
        return AppUtil.getString(getApplicationContext(), "default_address_"+AccountManager.getInstance().getUser().uid, "");
    }
    
    private String getDefaultPeople()
    {
        return AppUtil.getString(getApplicationContext(), "default_people_"+AccountManager.getInstance().getUser().uid, "");
    }
    
    private String getDefaultTel()
    {
        return AppUtil.getString(getApplicationContext(), "default_tel_"+AccountManager.getInstance().getUser().uid, "");
    }
    
    private String getDefaultLongitude()
    {
        return AppUtil.getString(getApplicationContext(), "master_default_longitude_"+AccountManager.getInstance().getUser().uid, "");
    }
    
    private String getDefaultLatitude()
    {
        return AppUtil.getString(getApplicationContext(), "master_default_latitude_"+AccountManager.getInstance().getUser().uid, "");
    }
    
    /**
     * Shape of commit_info: a single goodsList of id/count pairs, serialized through GsonTools.
     */
    public class ConfirmOrderInfo
    {
        public List<ConfirmOrderProductInfo> goodsList;
    }

    public class ConfirmOrderProductInfo
    {
        public String goods_id;// 商品id
        public String goods_count;// 数量
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The receiver is null when onCreate returned before initReceiver, as for a launch without
        // the "type" extra.
        if (orderBroadcastReceiver != null)
        {
            unregisterReceiver(orderBroadcastReceiver);
        }
    }

    class OrderBroadcastReceiver extends BroadcastReceiver
    {
        /**
         * A broadcast with this action finishes the checkout screen; initReceiver registers the
         * filter only for this action, and onReceive checks the action again.
         */
        public static final String ACTION = "assist_action_receiver_shop_pay_result";

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (ACTION.equals(intent.getAction()))
            {
                finish();
            }
        }

    }
}
