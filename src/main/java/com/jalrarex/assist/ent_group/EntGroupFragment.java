/*
 * Draws the enterprise-group card on a retained fragment and routes its taps to the equipment,
 * order, group and scan screens. Each onResume checks the network, opens the scanner once if
 * MainApp has a pending scan flag, and starts the order-tip check. It then picks a layout:
 * UN_LOGIN and CON_ENT are drawn at once with placeholders, while EXP_ENT waits for initExpEnt's
 * callback to fill entInfo and call loadData. entInfo and concealEnt are filled by HttpDataInit
 * callbacks and read later by onClick, so a tap before a fetch returns sees null and takes the
 * fallback branch. A receiver is registered on the application context in onCreate and removed in
 * onDestroy; it refetches the group and tracks connectivity in isNetWork and the title. Scanner
 * results come back through onActivityResult, which sends the scanned text as a request and routes
 * on the reply's ret code.
 */
package com.jalrarex.assist.ent_group;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.R;
import com.jalrarex.assist.account.LoginActivity;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.HttpDataInit;
import com.jalrarex.assist.base.MainApp;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.bumblebee.ActivateDeviceInfo;
import com.jalrarex.assist.bumblebee.ActivateExplainActivity;
import com.jalrarex.assist.ent_equipment.AddEquipmentActivity;
import com.jalrarex.assist.ent_equipment.EquipmentManageActivity;
import com.jalrarex.assist.order.OrderListActivity;
import com.jalrarex.assist.order.OrderList_Info;
import com.jalrarex.assist.order.SelectEquipmentActivity;
import com.jalrarex.assist.shop.activity.ProductOrderListActivity;
import com.jalrarex.assist.zxing.activity.CaptureActivity;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.Constant;
import com.jalrarex.common.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Description 企业圈
 */
public class EntGroupFragment extends Fragment implements View.OnClickListener {

    /**
     * 展示企业圈
     */
    public static final int EXP_ENT = 0;
    /**
     * 企业简版
     */
    public static final int CON_ENT = 1;
    /**
     * 未登陆
     */
    public static final int UN_LOGIN = 3;
    public static final String TAG = "EntGroupFragment";
    /**
     * Gates every click in onClick; onResume only ever sets it false, so it becomes true again
     * only through the connectivity broadcast handled by mBroadcastReceiver.
     */
    private boolean isNetWork = true;
    private ImageView iv_groupLogo, iv_weiBao;
    private TextView tv_groupName, tv_memberNumber, tv_noGroup, tv_entTitle;
    /**
     * Group kind of the logged-in user: 0 (EXP_ENT) selects the full card and the member screen,
     * and any other value selects the simple layout. onResume falls back to 1 when reading the
     * user throws.
     */
    private int eidType;
    private RelativeLayout ll_serverOrder;
    private LinearLayout ll_number, ll_commodityOrder, ll_entEquipment;
    private Context context;
    private RelativeLayout rl_layoutGroup;
    /**
     * Full group record, set only by initExpEnt's callback; it stays null until the first fetch
     * returns, and onClick treats null as no full group.
     */
    public EntInfo entInfo;
    /**
     * Simple-group record stored by initConEnt; only the repair button in onClick reads it.
     */
    private ConcealEnt concealEnt;
    private ImageView fragment_enterprise_server_tip_iv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps this onCreate from rerunning on configuration changes, so
        // the receiver below is registered once per fragment and entInfo survives.
        setRetainInstance(true);
        MainApp.getInstance().setEntGroupFragment(this);
        context = getActivity();
        // The receiver goes on the application context, so onDestroy unregisters it from that same
        // context.
        registerBoradcastReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise, container, false);
        init(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //判断网络
        if (!AppUtil.NetWorkStatus(MainApp.getInstance())) {
            isNetWork = false;
            tv_entTitle.setText("工业帮手(未连接)");
            return;
        }
        // A pending scan request flagged on MainApp opens the scanner once, and clearing the flag
        // stops the next resume from reopening it; the result arrives in onActivityResult with
        // request code 0.
        if (MainApp.getInstance().getIsRichScan()) {
            Intent openCameraIntent = new Intent(context, CaptureActivity.class);
            startActivityForResult(openCameraIntent, 0);
            MainApp.getInstance().setIsRichScan(false);
        }
        // Started before the layout branch; its reply lands later and overrides the cached tip set
        // at the end of this method.
        isHasOrder();
        try {
            eidType = AccountManager.getInstance().getUser().eid_type;
        } catch (Exception e) {
            eidType = 1;
        }
        // Logged-out users get the placeholder card, and nothing else is fetched.
        if (!AccountManager.getInstance().getLoginStatus()) {
            loadData(UN_LOGIN);
            return;
        }
        // EXP_ENT draws only after initExpEnt's callback, so the card shows its previous contents
        // until then. The simple layout is drawn at once, and initConEnt only stores concealEnt
        // for later clicks.
        if (eidType == EXP_ENT) {
            initExpEnt();
        } else {
            loadData(CON_ENT);
            initConEnt();
        }
        // Shows the tip from the last stored order check for this uid while the new check in
        // isHasOrder is in flight; any value other than "true", including the default "false",
        // hides it.
        String isHasOrder = AppUtil.getString(getActivity(), "is_has_order_" +
                AccountManager.getInstance().getUser().uid, "false");
        if ("true".equals(isHasOrder)) {
            fragment_enterprise_server_tip_iv.setVisibility(View.VISIBLE);
        } else {
            fragment_enterprise_server_tip_iv.setVisibility(View.GONE);
        }
    }

    private void init(View view) {
        iv_groupLogo = (ImageView) view
                .findViewById(R.id.iv_enterprise_logo);
        tv_groupName = (TextView) view.findViewById(R.id.tv_group_name);
        tv_memberNumber = (TextView) view.findViewById(R.id.tv_member_number);
        ll_number = (LinearLayout) view.findViewById(R.id.ll_number);
        tv_entTitle = (TextView) view.findViewById(R.id.tv_ent_title);
        ll_entEquipment = (LinearLayout) view.findViewById(R.id.ll_ent_equipment);
        ll_serverOrder = (RelativeLayout) view.findViewById(R.id.ll_server_order);
        ll_commodityOrder = (LinearLayout) view.findViewById(R.id.ll_commodity_order);
        tv_noGroup = (TextView) view.findViewById(R.id.tv_nogroup);
        iv_weiBao = (ImageView) view.findViewById(R.id.iv_group_weixiubaoyang);
        rl_layoutGroup = (RelativeLayout) view.findViewById(R.id.layot_group);
        fragment_enterprise_server_tip_iv = (ImageView) view.findViewById(R.id
                .fragment_enterprise_server_tip_iv);
        ll_entEquipment.setOnClickListener(this);
        ll_serverOrder.setOnClickListener(this);
        ll_commodityOrder.setOnClickListener(this);
        iv_weiBao.setOnClickListener(this);
        rl_layoutGroup.setOnClickListener(this);
        // The scan button checks isLogin directly and sends tag 100 to the login screen, unlike
        // the other buttons; it also skips onClick's network check.
        view.findViewById(R.id.scanning).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!AccountManager.getInstance().isLogin) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("tag", 100);
                    startActivity(intent);
                    return;
                }
                Intent openCameraIntent = new Intent(context, CaptureActivity.class);
                startActivityForResult(openCameraIntent, 0);
            }
        });
    }


    private void initConEnt() {
        // onFailure is empty, so a failed fetch leaves concealEnt at its previous value or null.
        HttpDataInit.getInstantiation().initConEntData(new HttpDataInit.OnResultListener() {
            @Override
            public void onSuccess(Object info) {
                concealEnt = (ConcealEnt) info;
            }

            @Override
            public void onFailure(Throwable throwable, String errorMsg) {

            }
        });
    }

    /**
     * 初始化数据
     */
    private void initExpEnt() {
        // On success the record replaces entInfo and the card is redrawn; failures are ignored,
        // leaving the old entInfo and card in place. The group-change broadcast also calls this.
        HttpDataInit.getInstantiation().initExpEntData(new HttpDataInit.OnResultListener() {
            @Override
            public void onSuccess(Object info) {
                entInfo = (EntInfo) info;
                loadData(EXP_ENT);
            }

            @Override
            public void onFailure(Throwable throwable, String errorMsg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The network check comes first, so an offline, logged-out user sees the network message
        // rather than the login screen.
        if (!isNetWork) {
            AppUtil.makeText(context, getResources().getString(R.string.network));
            return;
        }
        Intent intent = null;
        if (!AccountManager.getInstance().getLoginStatus()) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        switch (v.getId()) {
            case R.id.layot_group:
                // The member screen opens only for eidType 0 with entInfo already loaded; before
                // initExpEnt returns, the same tap opens EntGroupActivity.
                if (eidType == 0 && entInfo != null) {
                    intent = new Intent(context, EntGroupMemberActivity.class);
                } else {
                    intent = new Intent(context, EntGroupActivity.class);
                }
                break;
            case R.id.ll_ent_equipment:
                intent = new Intent(context, EquipmentManageActivity.class);
                break;
            case R.id.ll_server_order:
                intent = new Intent(context, OrderListActivity.class);
                intent.putExtra("type", 1);
                break;
            case R.id.ll_commodity_order:
                intent = new Intent(context, ProductOrderListActivity.class);
                break;
            case R.id.iv_group_weixiubaoyang:
                if (AccountManager.getInstance().getLoginStatus()) {
                    // Which record decides depends on isHaveEnt. For example, isHaveEnt true and
                    // entInfo.isexist_repairable_devs 1 opens SelectEquipmentActivity. The same
                    // user with entInfo still null, or with a value of 0, gets
                    // AddEquipmentActivity tagged with this fragment.
                    if ((AccountManager.getInstance().isHaveEnt() && entInfo != null && entInfo.isexist_repairable_devs == 1) ||
                            !AccountManager.getInstance().isHaveEnt() && concealEnt != null && concealEnt.isexist_repairable_devs == 1) {
                        intent = new Intent(context, SelectEquipmentActivity.class);
                    } else {
                        intent = new Intent(context, AddEquipmentActivity.class);
                        intent.putExtra("ActivityTag", "EntGroupFragment");
                    }
                }
                break;
        }
        // intent stays null for an unmatched view id, so nothing starts.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 加载企业圈显示数据
     */
    private void loadData(int tag) {
        switch (tag) {
            case EXP_ENT:
                // A null entInfo leaves every view untouched for this tag.
                if (entInfo != null) {
                    ll_number.setVisibility(View.VISIBLE);
                    tv_noGroup.setVisibility(View.GONE);
                    tv_groupName.setText(entInfo.group_name);
                    tv_memberNumber.setText("" + entInfo.headcount);
                    String s = Constant.entgroup_image_url + entInfo.eid + ".jpg";
                    // The logo address is entgroup_image_url plus the eid plus ".jpg"; for
                    // example, eid "1024" gives entgroup_image_url + "1024.jpg".
                    ImageLoader.getInstance().displayImage(Constant.entgroup_image_url + entInfo.eid + ".jpg", iv_groupLogo);
                }
                break;
            case CON_ENT:
            case UN_LOGIN:
                // INVISIBLE hides the member count but keeps its space in the layout, unlike GONE.
                ll_number.setVisibility(View.INVISIBLE);
                //简版企业圈不显示
                tv_noGroup.setVisibility(View.VISIBLE);
                tv_groupName.setText(R.string.tab_enterprise);
                iv_groupLogo.setImageResource(R.drawable.img_qiyequan_120touxiang);
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context.getApplicationContext().unregisterReceiver(mBroadcastReceiver);
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("2002");
        myIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.getApplicationContext().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "2002":
                    // the group changed (joined, or a role): fetch it again, then redraw
                    initExpEnt();
                    break;
                case "android.net.conn.CONNECTIVITY_CHANGE":
                    // Each connectivity broadcast rechecks the live status, so isNetWork and the
                    // title follow the current state rather than the broadcast's extras.
                    if (AppUtil.NetWorkStatus(MainApp.getInstance())) {
                        isNetWork = true;
                        tv_entTitle.setText("工业帮手");
                    } else {
                        isNetWork = false;
                        tv_entTitle.setText("工业帮手(未连接)");
                    }
                    break;
            }


        }
    };


    /**
     * 是否有订单
     */
    private void isHasOrder() {
        // Without a user no request goes out, and the tip keeps whatever onResume set.
        if (AccountManager.getInstance().getUser() != null) {
            RequestParams params = new RequestParams();
            // Asks for the first page of records for the user's eid, with type and status 1; only
            // whether that page is empty matters here.
            params.put("eid", "" + AccountManager.getInstance().getUser().eid);
            params.put("page", "1");
            params.put("type", "1");
            params.put("status", "1");
            RequestClient.request(5001, C.php.get_rptrecords, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    LogUtil.i(TAG, "isHasOrder content: " + content);
                    OrderList_Info result;
                    try {
                        result = new Gson().fromJson(content, OrderList_Info.class);
                        // Only a ret of 0 updates the tip and the stored flag. Other codes, failed
                        // requests (empty onFailure) and malformed JSON leave both as they were.
                        // An empty body makes Gson return null, which also skips the update.
                        if (result != null && result.ret == 0) {
                            if (result.data != null && result.data.size() > 0) {
                                // Stores the answer under the same per-user key name that onResume
                                // reads, so the next resume shows it before its own request
                                // returns.
                                AppUtil.putString(getActivity(), "true", "is_has_order_" +
                                        AccountManager.getInstance().getUser().uid);
                                fragment_enterprise_server_tip_iv.setVisibility(View.VISIBLE);
                            } else {
                                AppUtil.putString(getActivity(), "false", "is_has_order_" +
                                        AccountManager
                                        .getInstance().getUser().uid);
                                fragment_enterprise_server_tip_iv.setVisibility(View.GONE);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        LogUtil.e(TAG, "isHasOrder" + " Exception" + e.toString());
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode isn't checked, so any OK result is treated as a scan from CaptureActivity,
        // whose text is read from the "result" extra.
        if (resultCode == Activity.RESULT_OK) {
            final String scanResult;
            Bundle bundle = data.getExtras();
            scanResult = bundle.getString("result");

            // The scanned text itself is used as the request address, with no parameters.
            RequestClient.request(5001, scanResult, new RequestParams(), new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    LogUtil.e(TAG, "[content]:" + content);
                    try {
                        ActivateDeviceInfo info = new Gson().fromJson(content, ActivateDeviceInfo.class);
                        Intent intent;
                        // ret picks the screen. 0 and 1 open EquipmentManageActivity with flag -1
                        // and 1; 40012 passes that flag plus the server msg. 90002 opens
                        // ActivateExplainActivity with the scanned text, -1 shows the server-error
                        // toast, and any other value does nothing.
                        switch (info.ret) {
                            case 0: {
                                intent = new Intent(context, EquipmentManageActivity.class);
                                intent.putExtra("ActivityTag", "EntGroupFragment");
                                intent.putExtra("flag", -1);
                                startActivity(intent);
                                break;
                            }
                            case 1: {
                                intent = new Intent(context, EquipmentManageActivity.class);
                                intent.putExtra("ActivityTag", "EntGroupFragment");
                                intent.putExtra("flag", 1);
                                startActivity(intent);
                                break;
                            }
                            case 40012: {
                                intent = new Intent(context, EquipmentManageActivity.class);
                                intent.putExtra("ActivityTag", "EntGroupFragment");
                                intent.putExtra("flag", 40012);
                                intent.putExtra("msg", info.msg);
                                startActivity(intent);
                                break;
                            }
                            case 90002: {
                                intent = new Intent(context, ActivateExplainActivity.class);
                                intent.putExtra("scanResult", scanResult);
                                startActivity(intent);
                                break;
                            }
                            case -1: {
                                AppUtil.makeText(context, getResources().getString(R.string
                                        .server_error));
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // An empty body makes Gson return null, so info.ret throws and lands here,
                        // showing the same server-error toast as a failed request.
                        AppUtil.makeText(context, getResources().getString(R.string.server_error));
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    AppUtil.makeText(context, getResources().getString(R.string.server_error));
                }
            });
        }
    }
}
