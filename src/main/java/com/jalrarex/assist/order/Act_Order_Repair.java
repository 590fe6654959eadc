/*
 * Builds a repair order for up to five devices, an address and a service time, then sends it to
 * the server. Devices live in the static mList_devOrder. initData seeds it from the "data" JSON
 * extra, the adapter renders it, and onDestroy empties it. The address comes from the account's
 * stored buildings in initData, or from one of two chooser screens via onActivityResult, and is
 * kept both as mAddress and as its JSON in strAddress. onSubmitOrder turns each device into a
 * Report.dev_repair_info message, sends them with the address JSON through ClientManage, and on
 * success opens the order detail screen and exits.
 */
package com.jalrarex.assist.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import base.Base;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.jalrarex.assist.R;
import com.jalrarex.assist.account.UserData;
import com.jalrarex.assist.addresss.AddressChooseActivity;
import com.jalrarex.assist.addresss.AddressData;
import com.jalrarex.assist.addresss.AddressInfo;
import com.jalrarex.assist.addresss.AddressManageActivity;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.ConfUtils;
import com.jalrarex.assist.base.LocationClientUtil;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.ResultInfo;
import com.jalrarex.assist.net_manage.ClientManage;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.ByteUtil;
import com.jalrarex.common.DateUtil;
import com.jalrarex.common.LogUtil;
import com.jalrarex.common.SocketCallback;
import com.jalrarex.common.customview.CustomDialog;
import com.jalrarex.common.date.DateTimeUtils;
import com.jalrarex.common.model.Attachment;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import report.Report;

/**
 * 下单人工服务
 */
public class Act_Order_Repair extends Act_Order_Base implements View.OnClickListener {
    public static final String TAG = "Act_Order_Repair";
    public static final int ACT_ORDER_REPAIREMU = 1001;
    /**
     * Static, so every instance of this screen and its adapter share one list; the count is capped
     * at five by addRepairDevice.
     */
    private static List<DevNewOrder> mList_devOrder = new ArrayList<>();
    /**
     * Screen width and height in pixels, passed to the time picker together with the status bar
     * height.
     */
    private int width;
    private int height;
    private TextView TextView_address;
    private TextView TextView_name;
    private TextView TextView_phone;
    private Button submit_order;
    private TextView TextView_time;
    /**
     * Epoch seconds of the last submit that passed the throttle; starting at 0 lets the first
     * submit through.
     */
    private long triggerTime = 0;
    private AddressData mAddress;
    /**
     * JSON of the chosen address, sent as the order's address; submitting is refused while it is
     * null or empty.
     */
    private String strAddress;
    private ListView mListView_order;
    private MyAdapter myAdapter;
    private AddressInfo addressInfo;
    /**
     * True only after the map chooser (request code 0) builds a new address, so the submit also
     * posts it to the account.
     */
    private boolean isUpdateAddress = false;
    private int dev_type;
    private int budingIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_repair);
        // Reads the real display size once, before initView and initData, so the time picker can
        // size itself.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;
        height = metric.heightPixels;
        initView();
        initData();
    }

    /**
     * init view components
     */
    private void initView() {
        showTopView(true);
        setTopTitleText("服务下单");
        // The top-left button asks for confirmation before leaving instead of closing at once.
        getTopLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        // The top-right button shows an add icon and opens the device selector.
        getTopRightImageView().setVisibility(View.VISIBLE);
        getTopRightImageView().setImageDrawable(getResources().getDrawable(R.drawable.img_bxxd_fwxdtianjia));
        getTopRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addRepairDevice();
            }
        });
        TextView_time = (TextView) findViewById(R.id.textview_time);
        TextView_name = (TextView) findViewById(R.id.TextView_name);
        TextView_phone = (TextView) findViewById(R.id.TextView_phone);
        TextView_address = (TextView) findViewById(R.id.TextView_address);
        submit_order = (Button) findViewById(R.id.submit_order);
        submit_order.setOnClickListener(this);
        findViewById(R.id.relative_address).setOnClickListener(this);
        findViewById(R.id.relative_time).setOnClickListener(this);
        mListView_order = (ListView) findViewById(R.id.list_order);
        myAdapter = new MyAdapter();
        mListView_order.setAdapter(myAdapter);
    }

    /**
     * 添加报修设备，最多5个
     */
    private void addRepairDevice() {
        // With 0 devices the selector opens directly, with 1 a notice about the same device
        // category must be acknowledged first, with 2 to 4 it opens directly, and at 5 only a
        // toast is shown.
        if (mList_devOrder.size() >= 5) {
            AppUtil.makeText(this, "最多一次只能保修5台设备");
        } else {
            if (mList_devOrder.size() == 1) {
                CustomDialog.showDialogue(this, "", "每次下单只支持同种大类设备", "", "我知道了", new CustomDialog.ButtonCallBack() {
                    @Override
                    public void onCancel(View view) {

                    }

                    @Override
                    public void onOk(View view) {
                        addDeviceToRepairList();
                    }
                });
            } else {
                addDeviceToRepairList();
            }
        }
    }

    /**
     * 添加保修设备的list
     */
    private void addDeviceToRepairList() {
        MobclickAgent.onEvent(this, "ordering_1005");
        // Collects the ids of devices already listed so the selector can be told about them.
        // dev_type ends up as the last item's type, which matches all items when they share one
        // category; with an empty list it keeps its previous value.
        int[] intDeviceId = new int[mList_devOrder.size()];
        for (int i = 0; i < mList_devOrder.size(); i++) {
            intDeviceId[i] = mList_devOrder.get(i).devid;
            dev_type = mList_devOrder.get(i).dev_type;
        }
        Intent intent = new Intent(this, SelectEquipmentActivity.class);
        intent.putExtra("deviceid", intDeviceId);
        intent.putExtra("dev_type", dev_type);
        intent.putExtra("activityTag", TAG);
        startActivity(intent);
    }

    /**
     * Fills the device list from the launching intent, sets a default service time, shows the
     * user's name and phone, and picks a default address.
     */
    private void initData() {
        if (getIntent() != null) {
            String data = getIntent().getStringExtra("data");
            if (data != null) {
                Gson gson = new Gson();
                DevNewOrder newDindan = gson.fromJson(data, DevNewOrder.class);
                // Appends rather than replaces, because the static list may still hold devices
                // from this session.
                mList_devOrder.add(newDindan);
            }
        }
        // Default service time is two hours from now in epoch seconds, kept as the view's tag. For
        // example, 1,000,000,000,000 ms gives (1,000,000,000,000 + 7,200,000) / 1000 =
        // 1,000,007,200. onSubmitOrder reads the tag only when the view has text.
        long time = (System.currentTimeMillis() + 1000 * 60 * 60 * 2) / 1000;
        TextView_time.setTag(time);

        UserData user = AccountManager.getInstance().getUser();
        // When nick and phone are the same non-empty string, only the name view is filled, so the
        // value does not appear twice.
        if (!TextUtils.isEmpty(user.nick) && !TextUtils.isEmpty(user.phone) &&
                user.nick.equals(user.phone)) {
            TextView_name.setText(user.nick);
        } else {
            TextView_name.setText(user.nick);
            TextView_phone.setText(user.phone);
        }

        //上次选取地址的情况
        if (mAddress != null) {
            // C holds "text=suffix"; the part before the first '=' is shown, e.g. "12 Main St=x"
            // shows "12 Main St".
            TextView_address.setText(mAddress.C.split("=")[0]);
        } else {
            //如果没有选取地址，显示老板绑定的默认地址
            String buildings;
            // Company accounts (eid_type 0) read the company's buildings; other accounts read the
            // personal record's buildings.
            if (AccountManager.getInstance().getUser().eid_type == 0) {
                buildings = AccountManager.getInstance().getEntInfo().buildings;
            } else {
                //  个人用户
                buildings = AccountManager.getInstance().getConcealEntInfo().buildings;
            }
            if (!TextUtils.isEmpty(buildings)) {
                try {
                    addressInfo = new Gson().fromJson(buildings, AddressInfo.class);
                    if (AccountManager.getInstance().getUser().eid_type == 0) {
                        //默认选取id=0的项
                        for (int i = 0; i < addressInfo.json_data.size(); i++) {
                            if ("0".equals(addressInfo.json_data.get(i).id)) {
                                TextView_address.setText(addressInfo.json_data.get(i).C.split("=")[0]);
                                strAddress = new Gson().toJson(addressInfo.json_data.get(i));
                                mAddress = addressInfo.json_data.get(i);
                            }
                        }
                    } else {
                        //  第一项为默认地址
                        TextView_address.setText(addressInfo.json_data.get(0).C.split("=")[0]);
                        strAddress = new Gson().toJson(addressInfo.json_data.get(0));
                        mAddress = addressInfo.json_data.get(0);
                    }
                } catch (Exception e) {

                }
            }
        }
        // Redraws the list, since the intent data may have added a device after the adapter was
        // attached.
        myAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Replaces the static list with the saved copy, restoring devices after the activity was
        // recreated. mAddress is not restored, so strAddress alone carries the address to submit
        // unless initData picked one again.
        mList_devOrder = (List<DevNewOrder>) savedInstanceState.getSerializable("info");
        strAddress = savedInstanceState.getString("address");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves an ArrayList copy, since onDestroy empties the shared list.
        outState.putSerializable("info", new ArrayList<>(mList_devOrder));
        outState.putString("address", strAddress);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking is paired with onPause, which ends the page.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(this, "ordering_1003");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    private void showExitDialog() {
        CustomDialog.showDialogue(this, "", "提交订单就差一步了\n现在要放弃吗？", "取消", "放弃", new CustomDialog.ButtonCallBack() {
            @Override
            public void onCancel(View view) {
                // Cancel only closes a loading dialog if one is showing; Ok leaves every order
                // screen.
                if (CustomDialog.mLoadDialog != null && CustomDialog.mLoadDialog.isShowing()) {
                    CustomDialog.mLoadDialog.dismiss();
                }
            }

            @Override
            public void onOk(View view) {
                exitAllAct();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_address:
                // Without stored buildings the map-based chooser opens (request code 0); otherwise
                // the saved-address list opens (ACT_ORDER_REPAIREMU). onActivityResult handles
                // both results.
                if (addressInfo == null) {
                    Intent intentAddress = new Intent(this, AddressChooseActivity.class);
                    startActivityForResult(intentAddress, 0);
                } else {

                    Intent intent = new Intent(this, AddressManageActivity.class);
                    intent.putExtra("isEdit", false);
                    startActivityForResult(intent, ACT_ORDER_REPAIREMU);
                }
                break;
            case R.id.submit_order:
                // Submit is disabled until every outcome of onSubmitOrder re-enables it:
                // throttled, no address, server reply, or failure.
                submit_order.setEnabled(false);
                onSubmitOrder();
                break;
            case R.id.relative_time:
                // The picker writes the chosen time into TextView_time, whose tag onSubmitOrder
                // reads as seconds.
                new DateTimeUtils(this, v).showMoonHour1(width, height, getStatusBarHeight(), TextView_time);
                break;
        }

    }

    /**
     * 提交报修订单
     */
    private void onSubmitOrder() {
        long time = System.currentTimeMillis() / 1000;
        // Allows one submit per 5 seconds. With triggerTime 100, a click at 103 gives 3 < 5 and is
        // refused, while a click at 105 passes and sets triggerTime to 105.
        if (time - triggerTime < 5) {
            AppUtil.makeText(Act_Order_Repair.this, "操作太频繁，先歇会！");
            submit_order.setEnabled(true);
            return;
        }
        triggerTime = time;

        //设备列表
        List<Report.dev_repair_info> repairInfo = new ArrayList<>();
        //时间
        int ap = 0;
        if (!TextUtils.isEmpty(TextView_time.getText().toString())) {
            // ap stays 0 when the time view shows no text; otherwise it is the tag's epoch
            // seconds.
            ap = ByteUtil.convertToInt(TextView_time.getTag().toString());
        }
        //设备
        for (int i = 0; i < mList_devOrder.size(); i++) {
            DevNewOrder devOrder = mList_devOrder.get(i);
            Report.dev_repair_info.Builder builder = Report.dev_repair_info.newBuilder().setDevid(devOrder.devid).setType(devOrder.type);
            //故障
            String brd = "";
            // Nonzero fault ids are joined with commas in order, e.g. fixId {3, 0, 7} gives "3,7";
            // all zeros give "". The check reads indices 0 to 2, so fixId needs at least three
            // entries.
            if (devOrder.fixId[0] != 0 || devOrder.fixId[1] != 0 || devOrder.fixId[2] != 0) {
                for (int n = 0; n < devOrder.fixId.length; n++) {
                    if (devOrder.fixId[n] != 0) {
                        if (brd.equals("")) {
                            brd = brd + devOrder.fixId[n];
                        } else {
                            brd = brd + "," + devOrder.fixId[n];
                        }
                    }
                }
            }
            builder.setBriefDesc(brd);
            // A maintain option of 0 means none, and the field is left unset.
            if (devOrder.maintainId != 0) {
                builder.setOption2(devOrder.maintainId);
            }
            // userDes must be non-null; an empty description is simply not sent.
            if (!devOrder.userDes.equals("")) {
                builder.setUserDesc(devOrder.userDes);
            }
            Attachment attachment = new Attachment();
            // Reads exactly four image slots, so imgs needs four non-null entries; empty strings
            // are skipped and the rest go into the attachment's pic list, sent as JSON.
            for (int i1 = 0; i1 < 4; i1++) {
                Attachment.UrlClass pic = attachment.new UrlClass();
                if (!devOrder.imgs[i1].equals("")) {
                    pic.url = devOrder.imgs[i1];
                    attachment.pic.add(pic);
                }
            }
            String attachmentStr = new Gson().toJson(attachment);
            builder.setAttachment(attachmentStr);
            Report.dev_repair_info devInfo = builder.build();
            repairInfo.add(devInfo);
        }
        //地址
        if (mAddress != null) {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            strAddress = gson.toJson(mAddress);

            //如果更新了地址，需要更新到服务器
            if (isUpdateAddress) {
                // Posting the new address to the account runs separately from the order send; its
                // result does not affect the order.
                sendRequest(mAddress);
            }
        }
        // strAddress may come from mAddress above, from initData, or from the saved instance
        // state.
        if (strAddress != null && !strAddress.equals("")) {
            showLoadingDialog();
            ClientManage.getInstance().Send_CreateOrder(repairInfo, ap, strAddress, "", new SocketCallback() {
                @Override
                public void onSended() {

                }

                @Override
                public void onSuccess(GeneratedMessage message, byte[] data) {
                    hideLoadingDialog();
                    submit_order.setEnabled(true);
                    // The reply header's ret decides the outcome. 0 parses data as
                    // report_create_rsp, marks the user as having an order, opens the detail
                    // screen for the new report id and exits. -1 shows a server error. 50001 shows
                    // a notice and exits on Ok. Any other code only clears the loading state.
                    switch (((Base.gybs_rsp_head) message).getRet()) {
                        case 0:
                            try {
                                // Stores "true" under a key that includes the user id, so the flag
                                // is kept per user.
                                AppUtil.putString(getApplicationContext(), "true", "is_has_order_" + AccountManager.getInstance().getUser().uid);
                                Report.report_create_rsp create_rsp = Report.report_create_rsp.parseFrom(data);
                                Intent intent = new Intent(Act_Order_Repair.this, Act_Order_Detail.class);
                                intent.putExtra("orderid", "" + create_rsp.getReport().getRptid());
                                startActivity(intent);
                                exitAllAct();
                                MobclickAgent.onEvent(Act_Order_Repair.this, "ordering_1004");
                            } catch (InvalidProtocolBufferException e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "[create order]: err ");
                            }
                            break;
                        case -1:
                            AppUtil.makeText(Act_Order_Repair.this, getResources().getString(R.string.server_error));
                            break;
                        case 50001:
                            CustomDialog.showDialogue(Act_Order_Repair.this, null, getResources().getString(R.string.eqi_alter_error), null, getResources().getString(R.string.i_know), new CustomDialog.ButtonCallBack() {
                                @Override
                                public void onCancel(View view) {

                                }

                                @Override
                                public void onOk(View view) {
                                    exitAllAct();
                                }
                            });
                            break;
                    }
                }

                @Override
                public void onFailure(int error) {
                    hideLoadingDialog();
                    submit_order.setEnabled(true);
                    // Only error code 1 produces a toast; other failures just restore the button.
                    if (error == 1) {
                        AppUtil.makeText(Act_Order_Repair.this, getResources().getString(R.string.server_error));
                    }

                }
            });
        } else {
            AppUtil.makeText(this, "请填写地址！ ");
            submit_order.setEnabled(true);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared list so the next order starts without the previous devices; the saved
        // state keeps its own copy.
        if (mList_devOrder != null)
            mList_devOrder.clear();
    }

    /**
     * get status bar height
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void showDefaultAddress() {
        try {
            // Parses the company buildings JSON and, if the list is non-empty, uses the entry with
            // id "0". The address JSON is built by string concatenation here, so field values are
            // inserted without escaping.
            addressInfo = new Gson().fromJson(AccountManager.getInstance().getEntInfo().buildings, AddressInfo.class);
            if (addressInfo == null || addressInfo.json_data.size() < 1) {
            } else {
                for (AddressData addr : addressInfo.json_data) {
                    if (addr.id.equals("0")) {
                        strAddress = "{\"type\":\"" + addr.type + "\",\"id\":\"" + addr.id +
                                "\",\"A\":\"" + addr.A + "\",\"B\":\"" + addr.B + "\"," +
                                "\"C\":\"" + addr.C + "\",\"D\":\"" + addr.D + "\"}";
                        TextView_address.setText(addr.C.split("=")[0]);
                        mAddress = addr;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Restarts the location client, then registers a listener that turns a fix with error code 0
     * into mAddress and shows its address text; a null fix or any other error code is ignored.
     */
    private void startGetLocation() {
        try {
            LocationClientUtil.getInstance(this).onDestroy();
            LocationClientUtil.getInstance(this).startLocation();
            LocationClientUtil.getInstance(this).setmLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (aMapLocation != null) {
                        if (aMapLocation.getErrorCode() == 0) {
                            String latStrA = aMapLocation.getLatitude() + "";
                            String lonStrB = aMapLocation.getLongitude() + "";
                            //定位到的详细地址
                            String locationAddress = aMapLocation.getAddress();
                            //这里构造Address数据
                            mAddress = getAddressData(lonStrB, latStrA, locationAddress);
                            TextView_address.setText(locationAddress);
                        }
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
    }

    /**
     * Builds an order address with A as longitude, B as latitude, and C as the text followed by
     * "=" with an empty suffix. The id is the user id followed by the date value from DateUtil,
     * and type is 0.
     */
    public AddressData getAddressData(String longitude, String latitude, String addressStr) {
        AddressData addressData = new AddressData();
        addressData.A = longitude;
        addressData.B = latitude;
        addressData.C = String.format("%s=%s", addressStr, "");
        addressData.D = "订单地址";
        // 使用用户id + 时间戳来作为ID
        addressData.id = "" + AccountManager.getInstance().getUser().uid
                + DateUtil.getStringToDate(DateUtil.getCurrentDate(), "MM-dd HH:mm:ss");
        addressData.type = 0;
        return addressData;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The saved-address list replies with resultCode 1 and the chosen AddressData in the
        // "bundle" extra. That address already belongs to the account, so isUpdateAddress is
        // cleared. A missing bundle is caught and ignored.
        if (requestCode == ACT_ORDER_REPAIREMU && resultCode == 1) {
            if (data != null) {
                try {
                    Bundle bundle = data.getBundleExtra("bundle");
                    mAddress = (AddressData) bundle.getSerializable("addressInfo");
                    TextView_address.setText(mAddress.C.split("=")[0]);
                    isUpdateAddress = false;
                } catch (Exception e) {
                }
            }
        } else if (requestCode == 0 && resultCode == RESULT_OK) {
            if (data != null) {
                String address = data.getExtras().getString("address");
                Double latitude = data.getExtras().getDouble("latitude");
                Double longitude = data.getExtras().getDouble("longitude");
                String roadNumber = data.getExtras().getString("roadNumber");
                TextView_address.setText(address);
                //这里构造Address数据
                String fullAddress = String.format("%s=%s", address, "订单地址");
                mAddress = new AddressData();
                mAddress.A = "" + longitude;
                mAddress.B = "" + latitude;
                mAddress.C = "" + fullAddress;
                mAddress.D = roadNumber;
                // 使用用户id + 时间戳来作为ID
                mAddress.id = "" + AccountManager.getInstance().getUser().uid + (System.currentTimeMillis() / 1000);
                mAddress.type = 0;
                // Marks this map-chosen address to be posted to the account on submit.
                isUpdateAddress = true;
            }
        }
    }

    /**
     * Posts the address as the "buildings" form field for the user's eid, as request 5002. Company
     * accounts use the company profile endpoint; others use the personal info endpoint.
     */
    private void sendRequest(AddressData mAddress) {
        RequestParams params = new RequestParams();
        params.put("eid", "" + AccountManager.getInstance().getUser().eid);
        params.put("buildings", new GsonBuilder().disableHtmlEscaping().create().toJson(mAddress));
        String strUrl = C.php.usr_set_per_entinfo;
        if (AccountManager.getInstance().getUser().eid_type == 0) {
            strUrl = C.php.ent_setprofile;
        }
        RequestClient.request(5002, strUrl, params, new AsyncHttpResponseHandler_Coustom(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Log.d("content", content);
                try {
                    // The reply is parsed as ResultInfo; malformed JSON is only logged, and
                    // network failures are ignored.
                    ResultInfo resultObj = new Gson().fromJson(content, ResultInfo.class);
                    if (resultObj.ret == 0) {
                        boolean equals = "0".equals(AccountManager.getInstance().getEidType());
                    }
                } catch (JsonSyntaxException e) {
                    LogUtil.e("AddressAddActivity", "[entc] Exception");
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press shows the exit confirmation and consumes the event; repeated events
        // from a held key go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 适配器
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList_devOrder.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // With an empty list the recycled view is returned unchanged.
            if (mList_devOrder == null || mList_devOrder.size() == 0) {
                return convertView;
            }
            ViewHolder holder;
            // Inflates the row and caches its views in a ViewHolder; recycled rows reuse the
            // cached holder from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(Act_Order_Repair.this, R.layout.item_repair_order, null);
                holder.eqName = (TextView) convertView.findViewById(R.id.TextView_name);
                holder.tv_number = (TextView) convertView.findViewById(R.id.TextView_sn);
                holder.tv_que = new TextView[4];
                holder.tv_que[0] = (TextView) convertView.findViewById(R.id.textview_que1);
                holder.tv_que[1] = (TextView) convertView.findViewById(R.id.textview_que2);
                holder.tv_que[2] = (TextView) convertView.findViewById(R.id.textview_que3);
                holder.tv_que[3] = (TextView) convertView.findViewById(R.id.textview_que4);
                holder.text_history = (TextView) convertView.findViewById(R.id.text_history);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //得到对应位置的Devorder
            DevNewOrder itemOrder = mList_devOrder.get(position);
            String str = "";
            // Without a custom name, the row shows the brand description, "-", and the model.
            if (TextUtils.isEmpty(itemOrder.name)) {
                str = str + ConfUtils.getBrandDescript(itemOrder.dev_type, ByteUtil.convertToInt(itemOrder.brand));
                str = str + "-";
                str = str + itemOrder.model;
            } else {
                str = str + itemOrder.name;
            }
            holder.eqName.setText(str);
            // Item历史订单不显示
            holder.text_history.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(itemOrder.sn)) {
                holder.tv_number.setText(itemOrder.sn);
            } else {
                holder.tv_number.setText("未填写");
            }
            // Nonzero fault ids fill chips from slot 0, the maintain option takes the next slot,
            // and the remaining slots turn INVISIBLE so row height stays fixed. For example, fixId
            // {5, 0, 9} with maintainId 2 fills slots 0 and 1 with faults, slot 2 with maintain,
            // and hides slot 3.
            int k = 0;
            for (int i = 0; i < itemOrder.fixId.length; i++) {
                if (itemOrder.fixId[i] == 0) {
                    continue;
                } else {
                    holder.tv_que[k].setText(ConfUtils.getConfForFaultOption(itemOrder.fixId[i], itemOrder.dev_type));
                    holder.tv_que[k].setBackgroundResource(R.drawable.selector_item_repair_que_focu);
                    holder.tv_que[k].setVisibility(View.VISIBLE);
                    k++;
                }
            }
            if (itemOrder.maintainId > 0) {
                holder.tv_que[k].setText(ConfUtils.getConfForMainOption(itemOrder.maintainId, itemOrder.dev_type));
                holder.tv_que[k].setBackgroundResource(R.drawable.selector_item_que_main_focu);
                holder.tv_que[k].setVisibility(View.VISIBLE);
                k++;
            }
            for (int j = k; j < 4; j++) {
                holder.tv_que[j].setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        /**
         * Holds the inflated row's views; tv_que always has four slots, matching the four chip
         * views in the layout.
         */
        class ViewHolder {
            TextView eqName;
            TextView text_history;
            TextView tv_number;
            //4个问题的选项
            TextView[] tv_que;
        }
    }

}
