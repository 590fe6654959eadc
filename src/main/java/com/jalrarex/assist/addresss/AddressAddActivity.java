/*
 * Screen for adding a new company address. The user picks a location in AddressChooseActivity
 * (request code 0), and the result fills the address, the coordinates and a suggested label.
 * Tapping save builds a JSON entry and posts it in "buildings" together with the user's eid. The
 * endpoint depends on eid_type: 0 uses ent_setprofile, anything else uses usr_set_per_entinfo.
 * When the server returns ret 0, the sent values, mirrored in an AddressData, go back to the
 * caller under "addInfo" and the screen closes.
 */
package com.jalrarex.assist.addresss;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.ResultInfo;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.DateUtil;
import com.jalrarex.common.TextWatcherUtil;
import com.jalrarex.common.customview.EditTextLimit;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加地址
 */
public class AddressAddActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "AddressAddActivity";
    private TextView        tv_address;
    private EditText et_label;
    private CheckBox        cb_check;
    private EditText et_remark;
    /**
     * address, longitude and latitude are set only in onActivityResult and stay null until a
     * location is chosen.
     */
    private String          address;
    private String          longitude;
    private String          latitude;
    private String roadNumber;
    private String          label;
    private String          remark;
    /**
     * 4 when the default box is ticked, 0 otherwise; sent as the "type" field.
     */
    private int             type;
    private String          id;
    private AddressData addressData;
    private RelativeLayout rl_default;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        initView();
    }

    private void initView() {
        showTopView(true);
        setTopTitleText(R.string.address_add);
        getTopLeftImageView().setOnClickListener(this);
        getTopRightTextView().setText(getResources().getString(R.string.btn_save));
        getTopRightTextView().setEnabled(false);
        getTopRightTextView().setOnClickListener(this);
        getTopRightTextView().setVisibility(View.VISIBLE);

        tv_address = (TextView) findViewById(R.id.tv_select_address);
        tv_address.setOnClickListener(this);
        et_label = (EditTextLimit) findViewById(R.id.et_address_label);
        et_remark = (EditTextLimit) findViewById(R.id.et_address_remark);
        cb_check = (CheckBox) findViewById(R.id.cb_address_check);
         rl_default = (RelativeLayout) findViewById(R.id.rl_default);

        // With eid_type 1 the default row is hidden, so the user cannot tick cb_check and type 0
        // is sent.
        if (AccountManager.getInstance().getUser().eid_type==1){
            rl_default.setVisibility(View.GONE);
        }

        TextWatcherUtil.getInstantiation().textViewTouch(getTopRightTextView(), et_label, tv_address);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_address:
                Intent intent = new Intent(this, AddressChooseActivity.class);
                intent.putExtra("activitytag", "AddressAddActivity");
                // Request code 0 is what onActivityResult checks to accept the chosen location.
                startActivityForResult(intent, 0);
                break;
            case R.id.title_iv_left:
                finish();
                break;

            case R.id.title_tv_right:
                saveAddress();
                break;
            default:
                break;
        }
    }

    private void saveAddress() {
        label = et_label.getText().toString();
        // The headquarters label is reserved: saving under it only shows address_hint0 and sends
        // nothing.
        if ("总部地址".equals(label)) {
            AppUtil.makeText(this, getResources().getString(R.string.address_hint0));
        } else {

            remark = et_remark.getText().toString();
            if (cb_check.isChecked()) {
                // The id is the uid followed by what DateUtil returns for the current time in
                // "yyyy-MM-dd HH:mm:ss" form (seconds). Both branches build it the same way and differ only in
                // type: 4 when ticked, 0 otherwise.
                id = "" + AccountManager.getInstance().getUser().uid + DateUtil.getStringToDate(DateUtil.getCurrentDate(), "yyyy-MM-dd HH:mm:ss");
                type = 4;
            } else {
                id = "" + AccountManager.getInstance().getUser().uid + DateUtil.getStringToDate(DateUtil.getCurrentDate(), "yyyy-MM-dd HH:mm:ss");
                type = 0;
            }

            sendRequest(type);
        }

    }


    private void sendRequest(int type) {
        // A fresh AddressData receives every value put into maps, so the caller gets back exactly
        // what was sent.
        addressData = new AddressData();
        RequestParams requestParams = new RequestParams();
        requestParams.put("eid", "" + AccountManager.getInstance().getUser().eid);
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("id", id);
        addressData.id = id;
        maps.put("A", longitude);
        addressData.A = longitude;
        maps.put("B", latitude);
        addressData.B = latitude;
        StringBuffer stringBuffer = new StringBuffer();
        // address and remark are stored together as "address=remark"
        String str = String.format("%s=%s", address, remark);
        stringBuffer.append(str);

        // Example: address "Park Road 8" and an empty remark give "Park Road 8=", which
        // AddressDetailsActivity later splits on '=' back into address and remark.
        maps.put("C", stringBuffer.toString());
        addressData.C = stringBuffer.toString();
        maps.put("D", label);
        addressData.D = label;
        String url;
        //管理员
        if (AccountManager.getInstance().getUser().eid_type == 0) {
            url = C.php.ent_setprofile;
        } else {
            //普通用户
            url = C.php.usr_set_per_entinfo;
        }
        maps.put("type", type);
        addressData.type = type;
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(maps).toString();
        // The whole entry goes as one JSON object string with keys id, A, B, C, D and type.
        requestParams.put("buildings", json);
        RequestClient.request(5002, url, requestParams, new AsyncHttpResponseHandler_Coustom(this) {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Log.d("content", content);
                try {
                    // Parse errors are caught and only printed, so a malformed body leaves the
                    // screen open with no message.
                    processContent(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Failure shows server_error and, unlike onSuccess, does not call the superclass.
                AppUtil.makeText(AddressAddActivity.this, getResources().getString(R.string.server_error));
            }
        });

    }

    private void processContent(String content) throws Exception {

        Gson gson = new Gson();
        ResultInfo userInfo = gson.fromJson(content, ResultInfo.class);
        // ret -1 shows server_error, 0 returns the entry and closes, and 40004 shows
        // address_add_overrun; any other ret does nothing visible.
        switch (userInfo.ret) {
            case -1:
                AppUtil.makeText(this, getResources().getString(R.string.server_error));
                break;
            case 0:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The caller reads the new entry from the "bundle" extra under the key "addInfo".
                bundle.putSerializable("addInfo", addressData);
                intent.putExtra("bundle", bundle);
                setResult(RESULT_OK, intent);
                this.finish();
                break;
            case 40004:
                AppUtil.makeText(this, getResources().getString(R.string.address_add_overrun));
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for request 0 that carries data is applied; a missing coordinate
        // reads as 0.0 and is stored as "0.0".
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            address = data.getExtras().getString("address");
            longitude = data.getExtras().getDouble("longitude") + "";
            latitude = data.getExtras().getDouble("latitude") + "";
            roadNumber = data.getExtras().getString("roadNumber");
            tv_address.setText(address);
            // The picked road number replaces whatever label was typed.
            et_label.setText(roadNumber);
        }
    }
}
