/*
 * Lists the enterprise's devices requested with status -1 in a paged pull-to-refresh list with a
 * check box on each row, and sends the checked devices to the device-operation endpoint with mod
 * 2. Checked devices live in selecteds, which is kept across paging and refresh because convert
 * restores each box from it. On a ret of 0 the screen posts EquipmentRefreshEvent(true), which
 * makes EquipmentManageActivity reload its list, and then closes. onRefresh and onLoadMore share
 * the page counter, which advances only after a non-empty page arrives.
 */
package com.jalrarex.assist.ent_equipment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import base.CommonAdapter;
import base.ViewHolder;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.ConfUtils;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.ResultInfo;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.eventbus.EquipmentRefreshEvent;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.ImageLocal;
import com.jalrarex.common.LogUtil;
import com.loopj.android.http.RequestParams;
import com.maxwin.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 找回设备
 * 删除设备中的找回设备页面
 */
public class RecoverEquipmentActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener{
    public static final String TAG = "RecoverEquipmentActivity";

    private XListView mXListView;
    /**
     * Next page to fetch; starts at 1, is reset by a refresh and is incremented after each
     * non-empty page.
     */
    private int page=1;
    /**
     * Backing list of mAdapter, cleared on refresh and appended on each page.
     */
    private List<DeviceInfo.Device> mDatas;
    /**
     * Checked devices; they are looked up with contains and remove, which use the equals method of
     * Device, and are never cleared by a refresh.
     */
    private List<DeviceInfo.Device> selecteds;
    private CommonAdapter<DeviceInfo.Device> mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_right_equipment);

        initView();
    }

    private void initView() {
        showTopView(true);
        setTopTitleText(R.string.regain_equipment);
        getTopLeftImageView().setOnClickListener(this);
        getTopRightTextView().setVisibility(View.VISIBLE);
        getTopRightTextView().setText(R.string.ok);
        getTopRightTextView().setOnClickListener(this);

        mDatas = new ArrayList<>();
        selecteds = new ArrayList<>();
        mXListView = (XListView) findViewById(R.id.recover_listview);
        mXListView.setPullLoadEnable(true);
        mXListView.setXListViewListener(this);
        mAdapter = new CommonAdapter<DeviceInfo.Device>(this, mDatas, R.layout.recover_equipment_listview_item) {
            @Override
            protected void convert(ViewHolder viewHolder, final DeviceInfo.Device item, int position) {
                if (TextUtils.isEmpty(item.name)) {
                    viewHolder.setText(R.id.tv_name, AppUtil.concatString("未命名", ConfUtils.getTDevtypeOptionDescript(item.type)));
                } else {
                    viewHolder.setText(R.id.tv_name, item.name);
                }
                viewHolder.setText(R.id.tv_number, AppUtil.concatString(ConfUtils.getBrandDescript(item.type, item.brand),
                        ConfUtils.getTDevtypeOptionDescript(item.type), item.model));

                ImageView imageView = (ImageView) viewHolder.getByIdView(R.id.iv_image);
                if (!item.pic.equals("")) {
                    ImageLocal.LoadImage(ImageLocal.getSmallImagePath(item.pic), imageView);
                } else {
                    imageView.setImageResource(R.drawable.img_qiyequan_120touxiang);
                }
                // The old listener is detached before the check is restored, so the reset never
                // adds or removes any item.
                viewHolder.setOnCheckedChangeListener(R.id.recover_iv_button, null);
                // Rows are recycled, so the check state is restored from selecteds rather than
                // kept by the view.
                viewHolder.setChecked(R.id.recover_iv_button, selecteds.contains(item));
                viewHolder.setOnCheckedChangeListener(R.id.recover_iv_button, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Checking adds the device and unchecking removes it, so selecteds always
                        // follows the visible boxes.
                        if(b){
                            selecteds.add(item);
                        }else{
                            selecteds.remove(item);
                        }
                    }
                });
            }
        };
        mXListView.setAdapter(mAdapter);
        // The first load uses type 2, so an empty first page disables load more at once.
        requestData(page,2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_left:
                // Sets result code 1 before closing, so a caller that started this screen for a
                // result receives it.
                setResult(1);
                finish();
                break;
            case R.id.title_tv_right:
                recoverEquipment();
                break;
        }
    }

    private void recoverEquipment() {
        // With nothing checked the user gets a hint and no request is sent.
        if(selecteds == null || selecteds.isEmpty()){
            AppUtil.makeText(getApplicationContext(),getResources().getString(R.string.recover_hint));
        }else if(selecteds !=null && selecteds.size()>0){
            StringBuffer sb = new StringBuffer();
            for(int i=0;i<selecteds.size();i++){
                // Every devid is followed by a comma, so devids 12 and 34 give "12,34," with a
                // trailing comma.
                sb.append(selecteds.get(i).devid+",");
            }
            //请求找回设备
            requestState(sb.toString(), 2);
        }

    }

    //请求恢复启用
    private void requestState(String devid, final int mod) {
        // Sends the user's eid, the comma-joined devid string and the mod value as text.
        RequestParams params = new RequestParams();
        params.put("eid", "" + AccountManager.getInstance().getUser().eid);
        params.put("devid", devid);
        params.put("mod", ""+mod);
        RequestClient.request(5002, C.php.set_dev_op, params, new AsyncHttpResponseHandler_Coustom(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    ResultInfo result = new Gson().fromJson(content, ResultInfo.class);
                    if (result.ret == 0) {
                        // The refresh event is posted before finish so the device list reloads
                        // while this screen closes; a malformed reply is only logged, with an
                        // empty tag.
                        EventBus.getDefault().post(new EquipmentRefreshEvent(true));
                        finish();
                    } else {
                        AppUtil.makeText(RecoverEquipmentActivity.this, getResources().getString(R.string.server_error));
                    }
                } catch (JsonSyntaxException e) {
                    LogUtil.e("", "[setdevop] Exception");
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                AppUtil.makeText(RecoverEquipmentActivity.this, getResources().getString(R.string.server_error));
            }
        });

    }

    @Override
    public void onRefresh() {
        // Unlike the device list, the refresh runs at once without a delay; the log that follows
        // prints 1 because the request completes later.
        page = 1;
        requestData(1,1);
        Log.d("下拉更新----", ""+page);
    }

    @Override
    public void onLoadMore() {
        // Requests the current page, which the last non-empty response already advanced.
        requestData(page,2);
        Log.d("加载更多----", ""+page);
    }

    /**
     * pageNum is the page to fetch; type 1 clears the list and re-enables load more, and type 2
     * may disable load more when the page is empty. A non-zero ret changes nothing and shows no
     * toast.
     */
    public void requestData(int pageNum, final int type){
        RequestParams params = new RequestParams();
        params.put("eid", "" + AccountManager.getInstance().getUser().eid);
        params.put("type", "0");
        params.put("page", ""+pageNum);
        params.put("status", "-1");
        RequestClient.request(5001, C.php.get_devinfos, params, new AsyncHttpResponseHandler_Coustom(this){
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtil.d(TAG, "[getdev] content: " + content);
                try {
                    EquipmentInfo result = new Gson().fromJson(content, EquipmentInfo.class);
                    if (result.ret == 0) {
                        if (type == 1) {
                            mDatas.clear();
                            mXListView.setPullLoadEnable(true);
                        }
                        if (result.data != null && result.data.size() > 0) {
                            // A non-empty page advances the counter, so after page 1 arrives the
                            // next load more asks for page 2.
                            page++;
                            mDatas.addAll(result.data);
                        }else{
                            if (type == 2)
                                mXListView.setPullLoadEnable(false);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (JsonSyntaxException e) {
                    LogUtil.e(TAG, "[getdev] Exception");
                }

                // Both indicators are stopped whatever the type, including after a parse error, so
                // neither keeps spinning.
                mXListView.stopRefresh();
                mXListView.stopLoadMore();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                AppUtil.makeText(getApplicationContext(), getResources().getString(R.string.server_error));
                mXListView.stopRefresh();
                mXListView.stopLoadMore();
            }

        });
    }
}
