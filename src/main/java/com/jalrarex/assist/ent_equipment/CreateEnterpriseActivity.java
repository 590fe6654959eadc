/*
 * Form for creating an enterprise from a name, an address and a remark, with the address and
 * coordinates picked in AddressChooseActivity. Tapping the address row starts that picker with
 * request code 0, and onActivityResult stores the address, latitude and longitude in fields and
 * shows the address. Tapping the title's right text reads the three inputs, verifyText requires
 * each to be non-empty, and sendRequest posts them with the coordinates. processContent parses the
 * reply with Gson, then either saves the enterprise and opens HomeActivity or shows a toast chosen
 * by the return code.
 */
package com.jalrarex.assist.ent_equipment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jalrarex.assist.R;
import com.jalrarex.assist.addresss.AddressChooseActivity;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.ent_group.AssistEntInfo;
import com.jalrarex.assist.main.HomeActivity;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.LogUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;

/**
 * 创建企业Activity
 */
public class CreateEnterpriseActivity extends BaseActivity implements View.OnClickListener {


    public static final String TAG = "CreateEnterpriseActivity";

    private String address;
    private double latitude;
    private double longitude;

    private EditText et_name,et_remark;
    private TextView tv_address;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        init();
    }

    private void init(){
        showTopView(true);
        setTopTitleText(R.string.create_group);
        getTopLeftImageView().setOnClickListener(this);
        getTopRightTextView().setText(R.string.create);
        getTopRightTextView().setOnClickListener(this);
        getTopRightTextView().setVisibility(View.VISIBLE);

        et_name = (EditText) findViewById(R.id.et_create_name);
        et_remark = (EditText) findViewById(R.id.et_create_remark);
        tv_address = (TextView) findViewById(R.id.tv_ent_address);
        findViewById(R.id.rl_create_address).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The empty defaults matter only to the create branch, which overwrites name and remark
        // before using them.
        String name = "" ,remark = "";
        switch (view.getId()){
            case R.id.rl_create_address://----点击地址
                Intent intent = new Intent(this, AddressChooseActivity.class);
                intent.putExtra("activitytag","CreateEnterpriseActivity");
                startActivityForResult(intent, 0);
                break;
            case R.id.title_iv_left://-----返回
                finish();
                break;
            case R.id.title_tv_right://----创建企业
                name = et_name.getText().toString();
                // The address is read back from the label, so the text that is sent is exactly the
                // text on screen.
                address = tv_address.getText().toString();
                remark = et_remark.getText().toString();
                if (verifyText(name,address,remark)){
                    sendRequest(name,this.address,remark);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with non-null data is taken. Latitude and longitude are set only
        // here, so they stay 0.0 until an address is picked.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            // Bundle.getDouble returns 0.0 when a key is absent, so a picker reply without
            // coordinates leaves both at 0.0.
            address = data.getExtras().getString("address");
            latitude = data.getExtras().getDouble("latitude");
            longitude = data.getExtras().getDouble("longitude");
            tv_address.setText(address);
        }


    }

    /**
     * 发送请求
     */
    private void sendRequest(String name, String address, String remark){
        RequestParams params = new RequestParams();
        params.put("name",name);
        // Longitude comes first, then a pipe, then latitude: longitude 116.4 and latitude 39.9
        // give "116.4|39.9", and with no address picked the value is "0.0|0.0".
        params.put("coordinate",longitude +"|"+latitude);
        params.put("address",address);
        // The remark text is sent under the key "buildings".
        params.put("buildings",remark);
        RequestClient.request(5002, C.php.ent_create, params, new AsyncHttpResponseHandler_Coustom(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtil.d(TAG,"[entc] content: " + content);
                try {
                    processContent(content);
                } catch (JSONException e) {
                    // A JSONException is only printed, with no message to the user.
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    // Gson reports malformed JSON as JsonSyntaxException, a subclass of
                    // JsonParseException, so a body that cannot be parsed ends here with the
                    // server-error toast.
                    e.printStackTrace();
                    AppUtil.makeText(CreateEnterpriseActivity.this,CreateEnterpriseActivity.this.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Any network or HTTP failure shows the same server-error toast and leaves the
                // form filled, so the user can tap create again.
                AppUtil.makeText(CreateEnterpriseActivity.this,CreateEnterpriseActivity.this.getResources().getString(R.string.server_error));
            }
        });



    }

    private void processContent(String content) throws JSONException {
        Gson gson = new Gson();
        // Gson returns null for an empty body, which the next check turns into the server-error
        // toast.
        AssistEntInfo result = gson.fromJson(content,AssistEntInfo.class);
        if (result == null) {
            AppUtil.makeText(this,getResources().getString(R.string.server_error));
            return;
        }
        // Only ret 0 counts as success; 40002 and 40003 each show their own string, and any other
        // code falls back to the server error, for example ret 40003 shows ent_apply_error and
        // saves nothing.
        switch (result.ret){
            case 0:
                AppUtil.makeText(this,"成功");
                // The enterprise data is stored before HomeActivity starts, and this activity is
                // not finished, so it stays on the back stack.
                AccountManager.getInstance().saveEntInfo(result.data);
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                break;
            case 40002:
                AppUtil.makeText(this,getResources().getString(R.string.ent_create_error));
                break;
            case 40003:
                AppUtil.makeText(this,getResources().getString(R.string.ent_apply_error));
                break;
            default:
                AppUtil.makeText(this,getResources().getString(R.string.server_error));
                break;
        }


    }

    /**
     * Checks name, then address, then remark, and stops at the first empty one, so at most one
     * hint toast appears: name "A" with an empty address and remark shows only ent_hint_2 and
     * returns false.
     */
    private Boolean verifyText(String name,String address,String remark){
        Boolean ok = true;
        if (TextUtils.isEmpty(name)){
            AppUtil.makeText(this,getResources().getString(R.string.ent_hint_1));
            ok = false;
        }else if (TextUtils.isEmpty(address)){
            AppUtil.makeText(this,getResources().getString(R.string.ent_hint_2));
            ok = false;
        }else if (TextUtils.isEmpty(remark)){
            AppUtil.makeText(this,getResources().getString(R.string.ent_hint_4));
            ok = false;
        }
        return ok;

    }

}
