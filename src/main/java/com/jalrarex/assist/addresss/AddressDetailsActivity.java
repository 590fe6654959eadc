/*
 * Screen for editing or deleting an existing address. The caller passes, in the "bundle" extra, an
 * AddressData under "addressInfo" and a count under "lengh". initData splits C into address and
 * remark and locks controls for special entries. Saving (type 1 or 3) and deleting (type 2) both
 * go through sendRequest. It updates addressInfo in place, posts it as JSON in "buildings" with
 * the user's eid, and picks the endpoint from eid_type. On ret 0, addressInfo goes back under
 * "addInfo", with "isdelete" set to true after a delete, and the screen closes.
 */
package com.jalrarex.assist.addresss;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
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
import com.jalrarex.common.TextWatcherUtil;
import com.jalrarex.common.customview.CustomDialog;
import com.jalrarex.common.customview.EditTextLimit;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑地址
 */
public class AddressDetailsActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "AddressDetailsActivity";
    private TextView           tv_delete;
    private TextView tv_address;
    private EditTextLimit et_label;
    private CheckBox           cb_check;
    private EditTextLimit et_remark;
    private RelativeLayout rl_default;
    private String             address;
    private String             longitude;
    private String             latitude;
    private String             roadNumber;
    private String             label;
    private String             remark;
    private int                type;
    /**
     * Result of splitting C on '='; index 0 is the address and index 1 the remark when present.
     */
    private String[]           strings;
    private String             id;
    /**
     * True when the loaded entry's id is "0"; it blocks deletion and keeps saves at type 1.
     */
    private boolean            isDefault = false;
    /**
     * Count passed by the caller; below 2 the delete button is hidden.
     */
    private int                addLengh;
    /**
     * sendRequest writes into this object, so a bundle must have supplied it before any save or
     * delete.
     */
    private AddressData addressInfo = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_details);
        initView();
    }

    private void initView() {
        showTopView(true);
        setTopTitleText(R.string.address_datails);
        getTopLeftImageView().setOnClickListener(this);
        getTopRightTextView().setOnClickListener(this);
        getTopRightTextView().setVisibility(View.VISIBLE);
        getTopRightTextView().setText(R.string.btn_save);

        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_address = (TextView) findViewById(R.id.tv_select_address);
        tv_address.setOnClickListener(this);
        et_label = (EditTextLimit) findViewById(R.id.et_address_label);
        et_remark = (EditTextLimit) findViewById(R.id.et_address_remark);
        rl_default = (RelativeLayout) findViewById(R.id.rl_default);
        cb_check = (CheckBox) findViewById(R.id.cb_address_check);
        // Without a bundle initData is skipped and every loaded field stays null.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            addressInfo = (AddressData) bundle.getSerializable("addressInfo");
            addLengh = bundle.getInt("lengh");
            initData();
        }

        if (AccountManager.getInstance().getUser().eid_type==1){
            rl_default.setVisibility(View.GONE);
        }

        TextWatcherUtil.getInstantiation().textViewTouch(getTopRightTextView(), et_label, tv_address);
    }

    private void initData() {
        label = addressInfo.D;
        et_label.setText(label);
        // The headquarters label cannot be edited; the address_abp check below also locks the
        // label and hides delete.
        if ("总部地址".equals(label)) {
            et_label.setEnabled(false);
        }
        // Example: "Park Road 8=Gate 2" gives address "Park Road 8" and remark "Gate 2". "Park
        // Road 8=" yields one element because split drops trailing empty strings, so the remark
        // stays "".
        strings = addressInfo.C.split("=");
        address = strings[0];
        remark = "";
        if (strings.length > 1) {
            remark = strings[1];
            et_remark.setText(strings[1]);
        }
        longitude = addressInfo.A;
        latitude = addressInfo.B;
        id = addressInfo.id;
        tv_address.setText(address);
        if (addressInfo.D.equals(getResources().getString(R.string.address_abp))) {
            et_label.setEnabled(false);
            tv_delete.setVisibility(View.GONE);
        } else {
            tv_delete.setOnClickListener(this);
        }
        // An id of "0" marks the default entry: its box is ticked and cannot be changed.
        if (addressInfo.id.equals("0")) {
            cb_check.setChecked(true);
            cb_check.setClickable(false);
            cb_check.setEnabled(false);
            isDefault = true;
        } else {
            cb_check.setChecked(false);
        }
        if (addLengh < 2) {
            tv_delete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_address:
                Intent intent = new Intent(this, AddressChooseActivity.class);
                intent.putExtra("activitytag", "AddressDetailsActivity");
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_delete:
                deleteAddress();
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

    private void deleteAddress() {
        if ("总部地址".equals(label)) {
            AppUtil.makeText(this, getResources().getString(R.string.address_hint5));
        } else {
            if (isDefault) {
                AppUtil.makeText(this, "默认地址不可删除");
            } else {
                // Deletion needs confirmation; only onOk sends type 2, and cancelling does
                // nothing.
                CustomDialog.showDialogue(AddressDetailsActivity.this, "", getResources().getString(R.string.delete_address), new CustomDialog.ButtonCallBack() {
                    @Override
                    public void onCancel(View v) {

                    }

                    @Override
                    public void onOk(View v) {
                        sendRequest(2);
                    }
                });
            }
        }
    }

    private void saveAddress() {


        label = et_label.getText().toString();
        // An empty label shows address_hint1 first, then a missing address shows address_hint2; a
        // request goes out only when both are set.
        if (TextUtils.isEmpty(label)) {

            AppUtil.makeText(this, getResources().getString(R.string.address_hint1));
        } else if (TextUtils.isEmpty(address)) {
            AppUtil.makeText(this, getResources().getString(R.string.address_hint2));
        } else {

            remark = et_remark.getText().toString();
            // A ticked box on a non-default entry gives 3; the default entry, whose box is always
            // ticked, and an unticked box both give 1.
            if (cb_check.isChecked()) {
                if (isDefault) {
                    type = 1;
                } else {
                    type = 3;
                }
            } else {
                type = 1;
            }


            sendRequest(type);
        }
    }

    private void sendRequest(int type) {
        // the original type is handed to processContent, even if it is remapped below
        final int finalType = type;

        // Deleting the default entry is refused here as well as in deleteAddress.
        if (type == 2 && isDefault) {
            AppUtil.makeText(this, "默认地址不可删除");
        } else {
            RequestParams requestParams = new RequestParams();
            requestParams.put("eid", "" + AccountManager.getInstance().getUser().eid);
            Map<String, Object> maps = new HashMap<String, Object>();
            // The id loaded in initData is sent unchanged, and addressInfo is updated in place so
            // the caller gets the same object back with the new values.
            maps.put("id", id);
            addressInfo.id = id;
            maps.put("A", longitude);
            addressInfo.A = longitude;
            maps.put("B", latitude);
            addressInfo.B = latitude;
            StringBuffer stringBuffer = new StringBuffer();
            // address and remark are stored together as "address=remark"
            String str = String.format("%s=%s", address, remark);
            stringBuffer.append(str);

            maps.put("C", stringBuffer.toString());
            addressInfo.C = stringBuffer.toString();
            maps.put("D", label);
            addressInfo.D = label;

            String url;
            //管理员
            if (AccountManager.getInstance().getUser().eid_type == 0) {
                url = C.php.ent_setprofile;
            } else {
                //普通用户
                if (type == 4) {
                    type = 0;
                }
                url = C.php.usr_set_per_entinfo;
            }


            maps.put("type", type);
            addressInfo.type = type;

            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String json = gson.toJson(maps).toString();
            requestParams.put("buildings", json);
            RequestClient.request(5002, url, requestParams, new AsyncHttpResponseHandler_Coustom(this) {

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    Log.d("content", content);

                    try {
                        // finalType is the type as it was passed in, so a delete is still seen as
                        // 2 when the response arrives.
                        processContent(content, finalType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    AppUtil.makeText(AddressDetailsActivity.this, getResources().getString(R.string.server_error));
                }
            });
        }

    }

    private void processContent(String content, int type) throws Exception {

        Gson gson = new Gson();
        ResultInfo userInfo = gson.fromJson(content, ResultInfo.class);
        // Only ret -1 and 0 are handled; any other ret leaves the screen open with no message.
        switch (userInfo.ret) {
            case -1:
                AppUtil.makeText(this, getResources().getString(R.string.server_error));
                break;
            case 0:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("addInfo", addressInfo);
                intent.putExtra("bundle", bundle);
                // isdelete lets the caller tell a removal from an update; the bundle still carries
                // the entry's data either way.
                if (type == 2) {
                    intent.putExtra("isdelete", true);
                }
                setResult(RESULT_OK, intent);
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            // getDouble gives 0.0 for a missing key. Choosing a location also overwrites an editable
            // label with roadNumber.
            address = data.getExtras().getString("address");
            longitude = data.getExtras().getDouble("longitude") + "";
            latitude = data.getExtras().getDouble("latitude") + "";
            roadNumber = data.getExtras().getString("roadNumber");
            tv_address.setText(address);
            if (et_label.isEnabled()) {
                et_label.setText(roadNumber);
            }
        }
    }
}
