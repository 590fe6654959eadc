/*
 * Screen with two checkboxes for message alerts, each saved as a "true" or "false" string under
 * message_voice or message_shock on every change. The stored values are read back with "true" as
 * the default, so both start checked until turned off. The title bar's left image closes the
 * screen.
 */
package com.jalrarex.assist.account;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.common.AppUtil;

/**
 * 描述： 消息的提醒设置
 */

public class MessageSetting extends BaseActivity implements View.OnClickListener {

    private CheckBox message_setting_voice_cb;
    private CheckBox message_setting_shock_cb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
        message_setting_voice_cb = (CheckBox) findViewById(R.id.message_setting_voice_cb);
        // The listeners are attached before setChecked runs below, so restoring a value that
        // differs from the layout's initial state writes it back through the listener.
        message_setting_voice_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppUtil.putString(getApplicationContext(), isChecked + "", "message_voice");
            }
        });

        message_setting_shock_cb = (CheckBox) findViewById(R.id.message_setting_shock_cb);
        message_setting_shock_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppUtil.putString(getApplicationContext(), isChecked + "", "message_shock");
            }
        });
        // A missing key falls back to "true", and Boolean.parseBoolean turns any other stored text
        // into false.
        boolean voice = Boolean.parseBoolean(AppUtil.getString(getApplicationContext(), "message_voice", "true"));
        boolean shock = Boolean.parseBoolean(AppUtil.getString(getApplicationContext(), "message_shock", "true"));

        message_setting_voice_cb.setChecked(voice);
        message_setting_shock_cb.setChecked(shock);
        showTopView(true);
        setTopTitleText("消息设置");
        getTopLeftImageView().setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the title's back image is handled here, and it closes the screen.
        switch (v.getId()) {
            case R.id.title_iv_left:
                finish();
                break;
        }
    }
}
