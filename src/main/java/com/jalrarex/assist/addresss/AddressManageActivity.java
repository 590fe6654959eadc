/*
 * Lists the address entries of the user's enterprise and lets the user pick one, edit one, or go
 * add a new one. Each onResume fetches fresh enterprise data through HttpDataInit. It takes the
 * initExpEnt path when the user's eid_type is 0 and initConEnt otherwise, and both hand the data's
 * buildings JSON string to initData. initData parses that string with Gson and binds the list.
 * Tapping a row returns that AddressData to the caller with result code 1, while the row's edit
 * icon opens AddressDetailsActivity instead.
 */
package com.jalrarex.assist.addresss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import base.CommonAdapter;
import base.ViewHolder;

import com.google.gson.Gson;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.HttpDataInit;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.ent_group.ConcealEnt;
import com.jalrarex.assist.ent_group.EntInfo;

import java.util.List;

public class AddressManageActivity extends BaseActivity implements View.OnClickListener {

    private EntInfo entInfo;
    private ListView mListView;
    
    /**
     * Entries from the latest parse, replaced on every initData call; the edit click reads its
     * size.
     */
    private List<AddressData> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);
        initView();
    }

    /**
     * The right title text is set twice, and the second setText wins, so that button shows
     * R.string.add and onClick sends it to AddressAddActivity.
     */
    private void initView() {
        showTopView(true);
        setTopTitleText(R.string.address_choose);
        entInfo = AccountManager.getInstance().getEntInfo();
        mListView = (ListView) findViewById(R.id.lv_addr);
        getTopLeftImageView().setOnClickListener(this);
        getTopRightTextView().setVisibility(View.VISIBLE);
        getTopRightTextView().setText(getResources().getString(R.string.address_manage));
        getTopRightTextView().setOnClickListener(this);
        getTopRightTextView().setText(getResources().getString(R.string.add));
    }
    
    /**
     * A null or empty string makes Gson return null, so the method returns early and the list
     * keeps whatever adapter it already had.
     */
    private void initData(String buildings){
        AddressInfo addInfo = new Gson().fromJson(buildings, AddressInfo.class);
        if (addInfo == null) {
            return;
        }
        datas = addInfo.json_data;
        mListView.setAdapter(new CommonAdapter<AddressData>(this, datas, R.layout.address_itme) {
            @Override
            protected void convert(ViewHolder holder, final AddressData item, int position) {
                // C holds a short address and an optional detail joined by "="; for example "Tower
                // A=Floor 3" shows "Tower A" and "Floor 3", while a value with no "=" hides the
                // detail view.
                String[] chars=item.C.split("=");
                holder.setText(R.id.address_title, item.D);
                holder.setText(R.id.address_simple, chars[0]);
                if(chars.length>1){
                    holder.setText(R.id.address_de, chars[1]);
                    holder.setVisibility(R.id.address_de, View.VISIBLE);
                }else{
                    holder.setVisibility(R.id.address_de, View.GONE);
                }
                // An id of "0" marks the entry that shows the default badge; INVISIBLE rather than
                // GONE keeps the row layout the same width either way.
                if (item.id.equals("0")) {
                    holder.setVisibility(R.id.is_default, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.is_default, View.INVISIBLE);
                }
                holder.setOnClickListener(R.id.address_item_edit_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    	Intent intent = new Intent(AddressManageActivity.this, AddressDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("addressInfo", item);
                        // The entry count goes under the key "lengh" exactly as spelled, so the
                        // reading side must use the same key.
                        bundle.putInt("lengh", datas.size());
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    }
                });
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("addressInfo", item);
                        intent.putExtra("bundle", bundle);
                        // The caller receives the chosen entry under "bundle" then "addressInfo",
                        // with result code 1.
                        setResult(1, intent);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_left:
                finish();
                break;
            case R.id.title_tv_right:
                Intent intent = new Intent(this, AddressAddActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Reloads each time the screen becomes visible, so entries added or edited in the screens this
     * one starts appear on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AccountManager.getInstance().getUser().eid_type == 0) {
            initExpEnt();
        } else {
            initConEnt();
        }
    }
    private void initConEnt(){
        HttpDataInit.getInstantiation().initConEntData(new HttpDataInit.OnResultListener() {
            @Override
            public void onSuccess(Object info) {
                ConcealEnt concealEnt = (ConcealEnt) info;
                initData(concealEnt.buildings);
            }

            // Failures are ignored and the list keeps its previous contents.
            @Override
            public void onFailure(Throwable error, String content) {

            }
        });
    }
    private void initExpEnt(){
        HttpDataInit.getInstantiation().initExpEntData(new HttpDataInit.OnResultListener() {
            @Override
            public void onSuccess(Object info) {
                EntInfo entInfo = (EntInfo) info;
                initData(entInfo.buildings); 
            }

            @Override
            public void onFailure(Throwable error, String content) {

            }
        });
    }
}
