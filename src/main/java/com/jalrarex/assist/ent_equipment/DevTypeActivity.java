/*
 * Lets the user pick one subclass of a device type and hands it back to the calling screen. The
 * type arrives as the extra typeID and selects the list shown. A tap on a row's name returns that
 * row's values with RESULT_OK and closes the screen.
 */
package com.jalrarex.assist.ent_equipment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import base.CommonAdapter;
import base.ViewHolder;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.ConfUtils;
import com.jalrarex.assist.base.UserConfInfo;
import com.jalrarex.assist.base.activity.BaseActivity;

/**
 * 设备类别Activity：列出设备类型的类别，返回 class_id 和 type_name
 */
public class DevTypeActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        showTopView(true);
        setTopTitleText(R.string.title_dev_type);
        getTopLeftImageView().setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.lv_brant);
        // Without the extra, 1001 is used.
        int typeId = getIntent().getIntExtra("typeID", 1001);
        mListView.setAdapter(new CommonAdapter<UserConfInfo.TDevtype1001SubclassOptionEntity.DataEntity>(
                this, ConfUtils.getDevtype1001List(typeId), R.layout.brand_list_item) {
            @Override
            protected void convert(ViewHolder holder, final UserConfInfo.TDevtype1001SubclassOptionEntity.DataEntity item, int position) {
                holder.setText(R.id.tv_name, item.descript);
                // Only the name text is clickable, not the whole row. Each listener holds its own
                // row's item.
                holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("class_id", item.class_id);
                        intent.putExtra("type_name", item.descript);
                        // If the screen is left by back or the title icon instead, the caller gets
                        // RESULT_CANCELED with no data.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_iv_left) {
            finish();
        }
    }
}
