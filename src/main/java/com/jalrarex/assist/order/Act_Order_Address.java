/*
 * Collects a consignee's phone, contact name and delivery address and returns them to the calling
 * screen with result code 1. initView reads the starting address, coordinates, address object and
 * act flag from the intent, and initData then fills the name and phone fields. The fields come
 * from defaults saved per user, or from the account's nick and phone when no default is saved.
 * Tapping the address row opens either the saved-address manager (request 1) or the map chooser
 * (request 0), and onActivityResult updates the shared mAddress, longitude and latitude. A
 * map-picked address is also posted to the server as a building entry.
 */
package com.jalrarex.assist.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.R;
import com.jalrarex.assist.account.UserData;
import com.jalrarex.assist.addresss.AddressChooseActivity;
import com.jalrarex.assist.addresss.AddressData;
import com.jalrarex.assist.addresss.AddressInfo;
import com.jalrarex.assist.addresss.AddressManageActivity;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.ResultInfo;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.LogUtil;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置收货人信息
 */
public class Act_Order_Address extends Act_Order_Base implements OnClickListener,OnFocusChangeListener{

	public final static String TAG = "Act_Order_Address";

	private TextView TextView_address;
	private EditText TextView_contact;
	private EditText TextView_tel;
	/**
	 * Selected address object: taken from the intent, replaced by the manager's result or built
	 * from a map result, and returned under "addressInfo" only when non-null.
	 */
	private AddressData mAddress;
	/**
	 * Coordinates are kept as strings; a map result's doubles are turned into text by
	 * concatenation, so 116.4 becomes "116.4".
	 */
	private String longitude;
	private String latitude;

	/** 启动activity的方式, 1001: 地址管理，其他: 收货人信息 */
	private int act_flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_order_address);
		// initView must run first because it binds the EditTexts and sets act_flag, both of which
		// initData uses.
		initView();
		initData();
	}
	private void initView() {
		showTopView(true);
		setTopTitleText("收货人信息");
		getTopLeftImageView().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getTopRightTextView().setVisibility(View.VISIBLE);
		getTopRightTextView().setText("确定");
		getTopRightTextView().setOnClickListener(new OnClickListener() {


			// Checks run in the order phone, contact, address; the first failure shows a toast and
			// returns without setting a result. The phone must be 11 digits starting with 1 whose
			// second digit is 3, 4, 5, 7, 8 or 9, so "13812345678" passes and "12812345678" fails.
			public void onClick(View v) {
				Intent intent = new Intent();
				String tel = TextView_tel.getText().toString().trim();
				String people = TextView_contact.getText().toString().trim();
				String address = TextView_address.getText().toString();

				if(TextUtils.isEmpty(tel) || !tel.matches("[1][345789]\\d{9}")){
					AppUtil.makeText(getApplicationContext(), getResources().getString(R.string.illegal_phont));
					return;
				}
				if(TextUtils.isEmpty(people)){
					AppUtil.makeText(getApplicationContext(), "联系人不能为空!");
					return;
				}
				if(TextUtils.isEmpty(address)){
					AppUtil.makeText(getApplicationContext(), "请选择地址!");
					return;
				}

				intent.putExtra("tel",tel);
				intent.putExtra("people",people);
				intent.putExtra("address", TextView_address.getText().toString());
				intent.putExtra("longitude", longitude);
				intent.putExtra("latitude", latitude);
				if(mAddress != null)intent.putExtra("addressInfo", mAddress);
				// The result code is 1, not RESULT_OK, so the caller has to check for 1.
				setResult(1, intent);
				finish();
			}



		});
		TextView_contact = (EditText)findViewById(R.id.TextView_contact);
		TextView_tel = (EditText)findViewById(R.id.TextView_tel);
		TextView_address = (TextView)findViewById(R.id.TextView_address);

		((RelativeLayout)findViewById(R.id.relative_address)).setOnClickListener(this);
		findViewById(R.id.address_bg_ll).setOnClickListener(this);

		TextView_contact.setOnFocusChangeListener(this);
		TextView_tel.setOnFocusChangeListener(this);

		if (getIntent() != null) {
			String address = getIntent().getStringExtra("address");
			longitude = getIntent().getStringExtra("longitude");
			latitude = getIntent().getStringExtra("latitude");
			if(!"".equals(address))TextView_address.setText(address);
			
			try {
				// The cast is wrapped so that an extra of the wrong type leaves mAddress null
				// instead of crashing the screen.
				mAddress = (AddressData) getIntent().getSerializableExtra("addressInfo");
			} catch (Exception e) {
			}
			
			act_flag = getIntent().getIntExtra("act", 0);

		}
	}

	/**
	 * A default saved under the current user's uid wins, and an empty saved value falls back to
	 * the account's nick or phone.
	 */
	private void initData() {
		UserData ud = AccountManager.getInstance().getUser();
		
		if (TextUtils.isEmpty(getDefaultPeople())) {
			TextView_contact.setText(ud.nick);
		} else {
			TextView_contact.setText(getDefaultPeople());
		}
		if (TextUtils.isEmpty(getDefaultTel())) {
			TextView_tel.setText(ud.phone);
		} else {
			TextView_tel.setText(getDefaultTel());
		}
		
		// Flag 1001 shows the fields for display only by making them non-focusable; any other flag
		// makes them editable.
		if (act_flag == 1001) {
			setTopTitleText("地址管理");
			TextView_contact.setFocusable(false);
			TextView_contact.setFocusableInTouchMode(false);
			TextView_tel.setFocusable(false);
			TextView_contact.setFocusableInTouchMode(false);
		} else {
			setTopTitleText("收货人信息");
			TextView_contact.setFocusable(true);
			TextView_contact.setFocusableInTouchMode(true);
			TextView_tel.setFocusable(true);
			TextView_contact.setFocusableInTouchMode(true);
		}
	}
	
	private String getDefaultPeople() {
		// The key is "default_people_" followed by the uid, and the empty-string default means
		// nothing has been stored.
		return AppUtil.getString(getApplicationContext(), "default_people_" + AccountManager.getInstance().getUser().uid, "");
	}

	private String getDefaultTel() {
		return AppUtil.getString(getApplicationContext(), "default_tel_" + AccountManager.getInstance().getUser().uid, "");
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Only the flag and the address object are saved, so this restores those two and reruns
		// initData, which re-applies the stored name and phone.
		act_flag = savedInstanceState.getInt("flag");
		mAddress = (AddressData) savedInstanceState.getSerializable("address");
		initData();
		super.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("flag", act_flag);
		outState.putSerializable("address", mAddress);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.relative_address:
			try {
				// If selectAddress throws, for example while parsing the buildings JSON, the catch
				// falls back to the map chooser with request 0.
				selectAddress();
			} catch (Exception e) {
				e.printStackTrace();
				Intent intent = new Intent(Act_Order_Address.this, AddressChooseActivity.class);
				intent.putExtra("activitytag", "Act_Order_Address");
				startActivityForResult(intent, 0);
			}

			break;
		case R.id.address_bg_ll:
			// Closing the keyboard and moving focus to the background takes focus off the
			// EditTexts, which hides their cursors through onFocusChange.
			AppUtil.closeInputMethod(getApplicationContext(), view);
			view.requestFocus();
		default:
			break;
		}
	}

	/**
	 *  选择地址
	 * @throws Exception
	 */
	private void selectAddress() throws Exception {
		String buildings;
		// The buildings JSON comes from the enterprise info when the account has one, otherwise
		// from the concealed enterprise info. If the parsed list has entries, the manager opens
		// with request 1, otherwise the map chooser opens with request 0. Gson returns null for
		// null input, which also leads to the chooser.
		if (AccountManager.getInstance().isHaveEnt()) {
			buildings = AccountManager.getInstance().getEntInfo().buildings;
		} else {
			buildings = AccountManager.getInstance().getConcealEntInfo().buildings;
		}
		
		AddressInfo addInfo = new Gson().fromJson(buildings, AddressInfo.class);

		if(addInfo != null && addInfo.json_data.size() > 0){
			Intent intent = new Intent(Act_Order_Address.this, AddressManageActivity.class);
			startActivityForResult(intent, 1);
		}else{
			Intent intent = new Intent(Act_Order_Address.this, AddressChooseActivity.class);
			intent.putExtra("activitytag", "Act_Order_Address");
			startActivityForResult(intent, 0);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//从地址管理返回选中的地址
		if(requestCode==1 && resultCode==1){
			if(data!=null){
				try {
					// The manager returns the address inside a Bundle. Fields A and B become
					// longitude and latitude, and the shown text is C up to its first "=", so
					// "Gate 2=Office" shows "Gate 2". Any exception is swallowed, which can leave
					// the fields partly updated.
					Bundle bundle = data.getBundleExtra("bundle");
					mAddress = (AddressData) bundle.getSerializable("addressInfo");
					longitude = mAddress.A;
					latitude = mAddress.B;
					TextView_address.setText(mAddress.C.split("=")[0]);
				} catch (Exception e) {
				}
				
			}
			//从地图选择地址返回，作为订单地址上传
		}else if(requestCode==0 && resultCode==RESULT_OK){
			if(data != null){
				String address = data.getExtras().getString("address");
				latitude = data.getExtras().getDouble("latitude")+"";
				longitude = data.getExtras().getDouble("longitude")+"";
				TextView_address.setText(address);
				
				// Builds a building entry of type 4 with id 0. C is "address=订单地址", the same "="
				// form the manager branch splits on.
				RequestParams params = new RequestParams();
				params.put("eid", AccountManager.getInstance().getUser().eid+"");

				Map<String, Object> maps=new HashMap<String, Object>();
				maps.put("type", 4);
				maps.put("id", 0);
				maps.put("A", longitude);
				maps.put("B", latitude);
				
				StringBuffer sb = new StringBuffer();
				String str = String.format("%s=%s", address,"订单地址");
				sb.append(str);
				maps.put("C", sb.toString());
				maps.put("D", "订单地址");

				params.put("buildings", new GsonBuilder().disableHtmlEscaping().create().toJson(maps).toString());
				// mAddress mirrors the posted entry, so confirming returns the same data that was
				// sent.
				mAddress = new AddressData();
				mAddress.A = longitude+"";
				mAddress.B = latitude+"";
				mAddress.C = sb.toString();
				mAddress.D = "订单地址";
				mAddress.id = 0 +"";
				mAddress.type = 4;
				
				sendRequest(params);
				
			}
		}
	}
	
	private void sendRequest(RequestParams params) {
		// Posts with request id 5002. The response body is logged and parsed into a ResultInfo,
		// and a parse error is only logged.
		RequestClient.request(5002, C.php.ent_setprofile, params,
				new AsyncHttpResponseHandler_Coustom(this) {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						Log.d("content", content);
						try {
							ResultInfo resultInfo = new Gson().fromJson(content, ResultInfo.class);
							int ret = resultInfo.ret;
							
						} catch (JsonSyntaxException e) {
							LogUtil.e("AddressAddActivity", "[entc] Exception");
						}
					}
					
					@Override
					public void onFailure(Throwable error, String content) {
						
					}
					
				});
	}

	@Override
	public void onFocusChange(View view, boolean flag) {
		// Shows each field's cursor only while that field has focus.
		switch (view.getId()) {
		case R.id.TextView_contact:
			TextView_contact.setCursorVisible(flag);
			break;
		case R.id.TextView_tel:
			TextView_tel.setCursorVisible(flag);
			break;

		default:
			break;
		}
	}

}
