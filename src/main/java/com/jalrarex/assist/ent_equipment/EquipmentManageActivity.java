/*
 * Shows the enterprise's devices in a paged pull-to-refresh list filled from the device-info
 * endpoint, and lets users with device rights open the add and recover screens. onCreate finds the
 * views, shows a loading view and requests the first page with load type 0. onRefresh, onLoadMore
 * and an EquipmentRefreshEvent from the event bus reload with types 1 and 2. All of them share the
 * page counter, which advances only when a response brings items. Depending on the ActivityTag
 * extra, the screen also shows a one-time activation popup or an activation-result toast.
 */
package com.jalrarex.assist.ent_equipment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import base.CommonAdapter;
import base.ViewHolder;

import com.google.gson.Gson;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AppManager;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.ConfUtils;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.eventbus.EquipmentRefreshEvent;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.ImageLocal;
import com.jalrarex.common.LogUtil;
import com.jalrarex.common.PopupWindowUtil;
import com.loopj.android.http.RequestParams;
import com.maxwin.view.XListView;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备管理模块
 */
public class EquipmentManageActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    public static final String TAG = "EquipmentManageActivity";

    private XListView mXListView;
    /**
     * Caller tag read from the ActivityTag extra; it is null when the extra is absent. It picks
     * the popup or toast in initData, and when it equals ActivateExecuteActivity the back button
     * finishes every activity in AppManager.
     */
    private String activityTag = "";//设备管理页面标记

    /**
     * Next page number to request: it is reset to 1 before a refresh and incremented after each
     * non-empty page, so after pages 1 and 2 have loaded it holds 3.
     */
    private int page = 1;
    /**
     * Main-thread handler used to delay refresh and load-more requests by one second.
     */
    private Handler handler = new Handler();
    private RelativeLayout rootView;
    /**
     * Lets the global-layout listener show the activation popup on the first layout pass only.
     */
    private Boolean isFirst = true;
    private CommonAdapter<DeviceInfo.Device> mAdapter;
    /**
     * Backing list shared with mAdapter; the response handler changes it and then notifies the
     * adapter.
     */
    private LinkedList<DeviceInfo.Device> dataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_manage);

        // Must run before initData, which uses the rootView and mXListView found here.
        initView();
        showLoadingView();

        // dataList and mAdapter are created inside initData and must exist before the response of
        // requestData fills them; type 0 makes that response hide the loading view shown above.
        initData();
        requestData(0);
        // Registration is undone in onDestroy; it lets onEquipmentRefreshEvent receive reload
        // requests.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        if (getIntent() != null) {
            activityTag = getIntent().getStringExtra("ActivityTag");
            if (activityTag != null) {
                switch (activityTag) {
                    case "ActivateExecuteActivity": // 激活成功
                        // The popup is anchored to rootView, so it is shown from a layout callback
                        // after rootView has been laid out rather than directly in onCreate; the
                        // listener stays attached, so isFirst stops repeats.
                        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (isFirst) {
                                    isFirst = !isFirst;
                                    final View popView = View.inflate(EquipmentManageActivity.this, R.layout.pop_activate_hint, null);
                                    Button button = (Button) popView.findViewById(R.id.but_activate_ok);
                                    button.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            PopupWindowUtil.dismiss();
                                        }
                                    });
                                    PopupWindowUtil.showPopupWindowFull(EquipmentManageActivity.this, rootView, popView);
                                }
                            }
                        });
                        break;

                    case "EntGroupFragment":        //企业群设备管理模块
                        // A missing flag defaults to -1, which matches no case, so no toast is
                        // shown.
                        int flag = getIntent().getIntExtra("flag", -1);
                        switch (flag) {
                            case 0://激活异常
                            case 1://激活失败
                                AppUtil.makeText(this, getResources().getString(R.string.activate_hint1));
                                break;
                            case 40012:// 设备已激活
                                String msg = getIntent().getStringExtra("msg");
                                // The msg extra passes through AppUtil.formatPhone and is shown in
                                // a five-second toast.
                                AppUtil.makeText5S(this, "此设备已关联" + AppUtil.formatPhone(msg) + "的用户,如果您想管理此设备请联系删除设备");
                                break;
                        }
                        break;
                }
            }

            dataList = new LinkedList<>();
            mAdapter = new CommonAdapter<DeviceInfo.Device>(EquipmentManageActivity.this, dataList, R.layout.equipment_listview_item) {
                protected void convert(final ViewHolder viewHolder, final DeviceInfo.Device item, final int position) {
                    // A null or empty name falls back to "未命名" joined with the description of the
                    // device type.
                    if (TextUtils.isEmpty(item.name)) {
                        viewHolder.setText(R.id.tv_name, AppUtil.concatString("未命名", ConfUtils.getTDevtypeOptionDescript(item.type)));
                    } else {
                        viewHolder.setText(R.id.tv_name, item.name);
                    }
                    // The second line joins the brand description, type description and model.
                    viewHolder.setText(R.id.tv_number, AppUtil.concatString(ConfUtils.getBrandDescript(item.type, item.brand),
                            ConfUtils.getTDevtypeOptionDescript(item.type), item.model));

                    ImageView imageView = (ImageView) viewHolder.getByIdView(R.id.iv_image);
                    // An empty pic shows the default drawable; otherwise the small-image path
                    // derived from pic is loaded.
                    if (!item.pic.equals("")) {
                        ImageLocal.LoadImage(ImageLocal.getSmallImagePath(item.pic), imageView);
                    } else {
                        imageView.setImageResource(R.drawable.img_qiyequan_120touxiang);
                    }

                    // Statuses 2 and 3 share one icon and statuses 4 to 7 share another; any other
                    // status sets no icon, so the view keeps whatever icon it held.
                    switch (item.status) {
                        case 0://待命
                            viewHolder.setImageResource(R.id.iv_status_tag, R.drawable.icon_tou);
                            break;
                        case 1://		清洗中
                            viewHolder.setImageResource(R.id.iv_status_tag, R.drawable.icon_qingxizhong);
                            break;
                        case 2://预警
                        case 3://		保养中
                            viewHolder.setImageResource(R.id.iv_status_tag, R.drawable.icon_baoyangzhong);
                            break;
                        case 4://		故障
                        case 5://		报修
                        case 6://		维修中
                        case 7://		手动
                            viewHolder.setImageResource(R.id.iv_status_tag, R.drawable.icon_weixiuzhong);
                            break;
                    }

                    viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the details screen with the device serialized under
                            // "equipment" inside a Bundle stored as the "bundle" extra, using
                            // request code 1.
                            Intent intent = new Intent(getApplicationContext(), EquipmentDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("equipment", item);
                            intent.putExtra("bundle", bundle);
                            startActivityForResult(intent, 1);
                        }
                    });
                }
            };

            // Enables pull-up loading and routes both gestures to onRefresh and onLoadMore of this
            // activity.
            mXListView.setPullLoadEnable(true);
            mXListView.setXListViewListener(this);
            mXListView.setAdapter(mAdapter);
        }
    }

    private void initView() {
        showTopView(true);
        setTopTitleText(R.string.equipment_manage);
        getTopLeftImageView().setOnClickListener(this);
        getTopRightTextView().setVisibility(View.VISIBLE);
        getTopRightTextView().setText(R.string.regain_equipment);
        getTopRightTextView().setOnClickListener(this);

        Button but_add = (Button) findViewById(R.id.but_add);
        mXListView = (XListView) findViewById(R.id.myequipment_list);
        rootView = (RelativeLayout) findViewById(R.id.rl_rootview);

        // Without device rights, both the add button and the recover text in the title bar are
        // hidden, so neither entry point can be reached.
        if (AccountManager.getInstance().haveEqAuth()) {
            but_add.setOnClickListener(this);
        } else {
            but_add.setVisibility(View.GONE);
            getTopRightTextView().setVisibility(View.GONE);//已经带+号 添加设别
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_left:  //返回键
                if ("ActivateExecuteActivity".equals(activityTag)) {
                    // When the screen was opened after activation, every activity tracked by
                    // AppManager is finished before this one.
                    AppManager.getInstance().finishAllActivity();
                }
                finish();
                break;

            case R.id.but_add: //添加设备
                Intent intent = new Intent(EquipmentManageActivity.this, AddEquipmentActivity.class);
                // Tells the add screen which screen opened it; request code 1 is the same code the
                // detail screen uses.
                intent.putExtra("ActivityTag", "EquipmentManageActivity");
                startActivityForResult(intent, 1);
                break;

            case R.id.title_tv_right: //找回设备
                startActivity(new Intent(EquipmentManageActivity.this, RecoverEquipmentActivity.class));
                break;
        }
    }

    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Page is reset inside the delayed task, just before the request that uses it.
                page = 1;
                requestData(1);
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the current page, which the previous successful response already advanced.
                requestData(2);
            }
        }, 1000);
    }

    /**
     * type is 0 for the first load, 1 for refresh and 2 for load more; it decides whether the list
     * is cleared, whether load more may be disabled, and which indicator updateStatus stops. The
     * request sends the user's eid, the current page and fixed type and status values.
     */
    public void requestData(final int type) {

        RequestParams params = new RequestParams();
        params.put("eid", "" + AccountManager.getInstance().getUser().eid);
        params.put("type", "0");
        params.put("page", "" + page);
        params.put("status", "0");
        RequestClient.request(5001, C.php.get_devinfos, params, new AsyncHttpResponseHandler_Coustom(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtil.d(TAG, "[getdev] content: " + content);
                try {
                    // Any exception here, including a null result, is caught and shown as a
                    // server-error toast.
                    EquipmentInfo result = new Gson().fromJson(content, EquipmentInfo.class);
                    if (result.ret == 0) {
                        // A refresh clears the list so the first page replaces it, and re-enables
                        // load more in case an earlier empty page turned it off.
                        if (type == 1) {
                            dataList.clear();
                            mXListView.setPullLoadEnable(true);
                        }
                        if (result.data != null && result.data.size() > 0) {
                            // For example, a refresh sets page to 1 and a non-empty reply raises
                            // it to 2, so the next load more asks for page 2.
                            page++;
                            dataList.addAll(result.data);
                        } else {
                            // Only an empty load-more page disables further loading; an empty
                            // first or refreshed page leaves it on.
                            if (type == 2)
                                mXListView.setPullLoadEnable(false);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        AppUtil.makeText(EquipmentManageActivity.this.getApplicationContext(), getResources().getString(R.string.server_error));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtil.makeText(getApplicationContext(), getResources().getString(R.string.server_error));
                }

                // Runs after success and after a parse error alike, so the indicator for this type
                // is stopped on every success path; onFailure does the same.
                updateStatus(type);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                AppUtil.makeText(getApplicationContext(), getResources().getString(R.string.server_error));
                updateStatus(type);
            }
        });
    }

    /**
     * Maps the load type to the indicator to stop: 0 hides the loading view, 1 ends the pull-down
     * refresh and 2 ends the load more; other values do nothing.
     */
    private void updateStatus(int type) {
        switch (type) {
            case 0:
                hideLoadingView();
                break;

            case 1:
                mXListView.stopRefresh();
                break;

            case 2:
                mXListView.stopLoadMore();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down so no refresh event reaches a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * RecoverEquipmentActivity posts this event with isRefresh true after a successful recovery;
     * it is delivered on the main thread so the handler can touch the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEquipmentRefreshEvent(EquipmentRefreshEvent event) {
        if (event != null && event.isRefresh) {
            // Reloads from page 1 as a refresh, so the list is replaced and the refresh indicator
            // is stopped afterwards.
            page = 1;
            requestData(1);
        }
    }
}
