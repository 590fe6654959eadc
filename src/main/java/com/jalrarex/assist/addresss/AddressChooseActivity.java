/*
 * Fills the coordinate fields from the app's last known position, or starts a location session
 * when none is stored, and lets the user edit the address, house number and coordinates.
 * Confirming checks that the address is not blank and that both coordinates parse as doubles
 * before returning them to the caller. The location session is ended in onDestroy.
 */
package com.jalrarex.assist.addresss;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.LocationClientUtil;
import com.jalrarex.assist.base.MainApp;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.common.AppUtil;

/**
 * 选择地址：地址、门牌和坐标（默认为当前位置），返回 RESULT_OK 与 address、latitude、longitude、roadNumber
 */
public class AddressChooseActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_address, et_road, et_latitude, et_longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_choose);
        showTopView(true);
        setTopTitleText(R.string.address_choose);
        getTopLeftImageView().setOnClickListener(this);
        getTopRightTextView().setVisibility(View.VISIBLE);
        getTopRightTextView().setText(R.string.ok);
        getTopRightTextView().setOnClickListener(this);
        et_address = (EditText) findViewById(R.id.et_choose_address);
        et_road = (EditText) findViewById(R.id.et_choose_road);
        et_latitude = (EditText) findViewById(R.id.et_choose_latitude);
        et_longitude = (EditText) findViewById(R.id.et_choose_longitude);
        // A stored position of exactly 0,0 counts as no position. When a stored position is used,
        // the address passed in is empty, so the address field is left as it is.
        if (MainApp.getInstance().getLatitude() != 0 || MainApp.getInstance().getLongitude() != 0) {
            showPosition(MainApp.getInstance().getLatitude(), MainApp.getInstance().getLongitude(), "");
        } else {
            // The listener is attached right after starting. Every successful fix rewrites both
            // coordinate fields, including values the user has typed.
            LocationClientUtil.getInstance(this).startLocation();
            LocationClientUtil.getInstance(this).setmLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // An error code of 0 is AMap's success; failed fixes are ignored and leave the
                    // fields unchanged.
                    if (location != null && location.getErrorCode() == 0) {
                        showPosition(location.getLatitude(), location.getLongitude(), location.getAddress());
                    }
                }
            });
        }
    }

    private void showPosition(double latitude, double longitude, String address) {
        et_latitude.setText(String.valueOf(latitude));
        et_longitude.setText(String.valueOf(longitude));
        // The address is filled only while the field is empty, so a later fix never replaces text
        // the user entered.
        if (TextUtils.isEmpty(et_address.getText())) {
            et_address.setText(address);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_left:
                finish();
                break;
            case R.id.title_tv_right:
                String address = et_address.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    AppUtil.makeText(this, getResources().getString(R.string.address_hint2));
                    return;
                }
                Intent data = new Intent();
                // Blank or non-numeric coordinates throw NumberFormatException; the screen then
                // stays open with a message and no result is set.
                try {
                    data.putExtra("latitude", Double.parseDouble(et_latitude.getText().toString()));
                    data.putExtra("longitude", Double.parseDouble(et_longitude.getText().toString()));
                } catch (NumberFormatException e) {
                    AppUtil.makeText(this, getResources().getString(R.string.address_position_error));
                    return;
                }
                data.putExtra("address", address);
                // The house number may be empty; only the address is required.
                data.putExtra("roadNumber", et_road.getText().toString().trim());
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the shared location session, so the next getInstance call starts a new client.
        LocationClientUtil.getInstance(this).onDestroy();
    }
}
