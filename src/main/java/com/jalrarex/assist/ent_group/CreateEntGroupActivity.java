/*
 * Collects a group name, an optional buildings note and an address chosen in
 * AddressChooseActivity, then posts them to the ent_create endpoint. The picker only opens after
 * the permission helper reports success. checkSubmitBtn keeps the submit button enabled only while
 * both name and address text are non-empty, and it runs on each name keystroke and after each
 * address pick. The reply is parsed as GroupInfo. On ret 0 the new eid is saved into the stored
 * user and HomeActivity is started. Network failures, parse errors and ret -1 all show
 * server_error and record the createEnter_1004 event.
 */
package com.jalrarex.assist.ent_group;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrarex.assist.R;
import com.jalrarex.assist.account.UserData;
import com.jalrarex.assist.addresss.AddressChooseActivity;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.main.HomeActivity;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.LogUtil;
import com.jalrarex.common.MPermissionsUtils;
import com.jalrarex.common.customview.EditTextLimit;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

/**
 * 创建企业群组
 */
public class CreateEntGroupActivity extends BaseActivity implements
        View.OnClickListener, TextWatcher {
    /**
     * Serves both as the Umeng page name and as the log tag.
     */
    public static final String TAG = "CreateEntGroupActivity";

    private EditText et_name;
    private EditText et_remark;
    private TextView tv_address;
    private Button create_group_submit_btn;

    /**
     * groupName and address are re-read from the views by both checkSubmitBtn and createGroup, so
     * these fields always reflect the last check or submit.
     */
    private String groupName;
    private String address;
    /**
     * Starts empty and is overwritten from the remark field on each submit, so an untouched remark
     * is sent as an empty string.
     */
    private String buildings = "";
    /**
     * Set only from the picker result, so they stay 0.0 until an address has been chosen.
     */
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        initView();
    }

    private void initView() {
        showTopView(true);
        setTopTitleText(R.string.create_group);
        getTopLeftImageView().setOnClickListener(this);

        // Both fields are cast to EditTextLimit, so the layout must declare that view type for
        // these ids or the cast throws.
        et_name = (EditTextLimit) findViewById(R.id.et_create_name);
        et_remark = (EditTextLimit) findViewById(R.id.et_create_remark);
        tv_address = (TextView) findViewById(R.id.tv_ent_address);

        findViewById(R.id.rl_create_address).setOnClickListener(this);

        // Only the name field is watched; typing in the remark field never changes the button
        // state.
        et_name.addTextChangedListener(this);
        create_group_submit_btn = (Button) findViewById(R.id.create_group_submit_btn);
        create_group_submit_btn.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Page tracking begun here is closed by the matching onPageEnd in onPause.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        // Counted on every resume, including a return from the address picker, not just on first
        // entry.
        MobclickAgent.onEvent(this, "createEnter_1002");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_left:
                this.finish();
                break;
            case R.id.rl_create_address:

                // Request code 100 is handed to MPermissionsUtils; its callbacks depend on
                // onRequestPermissionsResult below forwarding the system result.
                MPermissionsUtils.getInstance().requestPermissions(
                        CreateEntGroupActivity.this, 100, new String[]{
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION},
                        new MPermissionsUtils.PermissionsResultAction() {
                            @Override
                            public void doExecuteSuccess(int code) {
                                Intent intent = new Intent(getApplicationContext(),AddressChooseActivity.class);
                                // Tells the picker which screen launched it.
                                intent.putExtra("activitytag", "CreateEntGroupActivity");
                                // Request code 0 is what onActivityResult checks to accept the
                                // picked address.
                                startActivityForResult(intent, 0);
                            }

                            @Override
                            public void doExecuteFail(int code) {
                                AppUtil.makeText(getApplicationContext(), "获取权限失败");
                            }
                        });

                break;
            case R.id.create_group_submit_btn:
                createGroup();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (any result other than RESULT_OK) leaves the previous address and
        // coordinates in place.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            address = data.getExtras().getString("address");
            latitude = data.getExtras().getDouble("latitude");
            longitude = data.getExtras().getDouble("longitude");

            // The TextView text is the source checkSubmitBtn and createGroup later read the
            // address from.
            tv_address.setText(address);
            // Address is the second required field, so the button is re-evaluated as soon as it
            // arrives.
            checkSubmitBtn();
        }
    }

    private void createRequest() {
        // Disabled while the request is in flight. It is re-enabled after the reply is handled,
        // even when handling throws, and when the request fails.
        create_group_submit_btn.setEnabled(false);
        RequestParams entry = new RequestParams();

        entry.put("name", groupName);
        // Longitude comes first, e.g. longitude 116.4 and latitude 39.9 give "116.4|39.9"; without
        // a pick this becomes "0.0|0.0".
        entry.put("coordinate", longitude + "|" + latitude);
        entry.put("address", address);
        entry.put("buildings", buildings);

        RequestClient.request(5002, C.php.ent_create, entry,
                new AsyncHttpResponseHandler_Coustom(this) {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        LogUtil.d(TAG, "[entc] content: " + content);
                        try {
                            // Any exception during parsing or handling, including a null data on
                            // ret 0, lands in the catch and is reported like a server error.
                            processContent(content);
                        } catch (Exception e) {
                            MobclickAgent.onEvent(CreateEntGroupActivity.this, "createEnter_1004");
                            AppUtil.makeText(CreateEntGroupActivity.this,
                                    getResources().getString(R.string.server_error));
                            e.printStackTrace();
                        }
                        // Re-enabled here even after a successful create, because processContent
                        // never finishes this screen.
                        create_group_submit_btn.setEnabled(true);
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        create_group_submit_btn.setEnabled(true);
                        MobclickAgent.onEvent(CreateEntGroupActivity.this, "createEnter_1004");
                        AppUtil.makeText(
                                CreateEntGroupActivity.this,
                                getResources().getString(
                                        R.string.server_error));
                    }
                });
    }

    /**
     * Status codes other than -1, 0, 40001 and 40003 are ignored without any message. No branch
     * finishes this activity; 40001 and 40003 open HomeActivity without touching the stored user.
     */
    private void processContent(String content) throws Exception {
        Gson gson = new Gson();
        GroupInfo result = gson.fromJson(content, GroupInfo.class);
        switch (result.ret) {
            case -1:
                AppUtil.makeText(this, getResources().getString(R.string.server_error));
                MobclickAgent.onEvent(CreateEntGroupActivity.this, "createEnter_1004");
                break;
            case 0: // 成功
                UserData user = AccountManager.getInstance().getUser();
                // result.data must be present for ret 0; a null data throws here and is counted as
                // a failure by the caller.
                user.eid = result.data.eid;
                // eid_type is reset to 0 together with the new eid before the user is persisted.
                user.eid_type = 0;

                // Persisting before starting HomeActivity means the home screen reads the updated
                // eid.
                AccountManager.getInstance().saveUserInfo(user);
                Intent i = new Intent(this, HomeActivity.class);
                startActivity(i);
                break;

            case 40001:
                Intent i1 = new Intent(this, HomeActivity.class);
                startActivity(i1);
                break;
            case 40003:
                Intent i2 = new Intent(this, HomeActivity.class);
                startActivity(i2);
                break;
            default:
                break;
        }
    }

    private void createGroup() {
        // Takes a fresh snapshot of all three inputs and does not validate them again; it relies
        // on the button being disabled while name or address is empty.
        groupName = et_name.getText().toString();
        address = tv_address.getText().toString();
        buildings = et_remark.getText().toString();

        createRequest();
    }

    private void checkSubmitBtn() {
        groupName = et_name.getText().toString();
        address = tv_address.getText().toString();

        // Example: name "A" with no address picked yields an empty address, so the button stays
        // disabled.
        if (TextUtils.isEmpty(groupName)) {
            create_group_submit_btn.setEnabled(false);
        } else if (TextUtils.isEmpty(address)) {
            create_group_submit_btn.setEnabled(false);
        } else {
            create_group_submit_btn.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change to the name field, so clearing the name disables the button
        // immediately.
        checkSubmitBtn();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding MPermissionsUtils would never call doExecuteSuccess or
        // doExecuteFail for request 100.
        MPermissionsUtils.getInstance().onRequestPermissionsResult(requestCode, permissions,
                grantResults);
    }
}
