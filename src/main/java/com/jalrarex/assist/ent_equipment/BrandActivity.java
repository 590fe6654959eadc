/*
 * Shows the brands for one device type and returns the one picked to the screen that started it.
 * onCreate runs init, which sets up the title bar and finds the list, then initData, which reads
 * the "typeID" extra, loads that type's brands from ConfUtils and binds one row per brand. Tapping
 * a row's name puts brand_id and brand_name into a result Intent and closes the screen. In the
 * title bar, the left icon only closes the screen, and the right text opens OtherActivity before
 * closing.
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
 * 设备品牌和型号Activity
 */
public class BrandActivity extends BaseActivity implements View.OnClickListener{


    private ListView mListView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        // init must run before initData, because initData sets an adapter on mListView and only
        // init assigns it; in the other order the call fails inside initData's catch and the list
        // stays empty.
        init();
        initData();
    }
    private void initData() {
        int typeId = getIntent().getIntExtra("typeID",1001);
        try {
            mListView.setAdapter(new CommonAdapter<UserConfInfo.TBrandOptionEntity.DataEntity>(
                    this
                    ,ConfUtils.getBrandList(typeId)
                    ,R.layout.brand_list_item) {
                @Override
                protected void convert(ViewHolder holder, final UserConfInfo.TBrandOptionEntity.DataEntity item, int position) {
                    holder.setText(R.id.tv_name,item.descript);
                    holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(BrandActivity.this, AddEquipmentActivity.class);
                            intent.putExtra("brand_id",item.brand_id);
                            intent.putExtra("brand_name",item.descript);
                            // Result code 0 has the same value as RESULT_CANCELED, so the caller
                            // must match on 0 to read brand_id and brand_name from the returned
                            // data.
                            setResult(0, intent);
                            finish();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Any exception from loading the brand list or building the adapter is only printed,
            // so the screen shows an empty list instead of crashing.
            e.printStackTrace();
        }
    }

    private void init(){
        showTopView(true);
        setTopTitleText(R.string.title_brant);
        getTopLeftImageView().setOnClickListener(this);
        getTopRightTextView().setVisibility(View.VISIBLE);
        getTopRightTextView().setOnClickListener(this);
        getTopRightTextView().setText(R.string.title_other);
        mListView = (ListView) findViewById(R.id.lv_brant);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_iv_left:
                finish();
                break;
            case R.id.title_tv_right:
                // Because finish follows without setResult, the caller gets RESULT_CANCELED with
                // no data when the user goes to OtherActivity.
                startActivity(new Intent(BrandActivity.this,OtherActivity.class));
                finish();
                break;
        }
    }

}
