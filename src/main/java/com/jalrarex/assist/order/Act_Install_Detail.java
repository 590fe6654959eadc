/*
 * Shows the detail screen for one order, whose id arrives as the "orderid" string extra. On each
 * resume, on a BCDispatch message, and after some results, it fetches the order over HTTP and
 * keeps the matching record in the static mRptInfo. onRefreshData then fills the contact, time,
 * address, total, master and device list, and onRefreshStatu sets which panels, labels and buttons
 * show for the order's status. All taps go to one onClick, which branches on status to open
 * cancel, pay, coupon, help, call, evaluation or device screens, or to send a confirm operation
 * over the socket client. While the order waits for a master, a Timer ticks every 30 s through a
 * weakly held Handler to raise a shown count of nearby masters.
 */
package com.jalrarex.assist.order;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.Base;

import com.google.gson.Gson;
import com.google.protobuf.GeneratedMessage;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.ConfUtils;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.base.activity.ImageBrowserActivity;
import com.jalrarex.assist.master_worker.AnonymityEvaluationActivity;
import com.jalrarex.assist.master_worker.WorkerDetailsActivity;
import com.jalrarex.assist.master_worker.WorkerEvaluationActivity;
import com.jalrarex.assist.master_worker.WorkerHelpRadioActivity;
import com.jalrarex.assist.master_worker.WorkerHelpSeeActivity;
import com.jalrarex.assist.master_worker.WorkerInformation;
import com.jalrarex.assist.net_manage.ClientManage;
import com.jalrarex.assist.payment.CouponActivity;
import com.jalrarex.assist.payment.PayChannelActivity;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.ByteUtil;
import com.jalrarex.common.Constant;
import com.jalrarex.common.DateUtil;
import com.jalrarex.common.LogUtil;
import com.jalrarex.common.PopupWindowUtil;
import com.jalrarex.common.SocketCallback;
import com.jalrarex.common.customview.CustomDialog;
import com.jalrarex.common.model.Attachment;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import report.Report;

/**
 * Registered as the click listener of every tappable view, including the popup menu's cancel
 * entry, so onClick must tell them apart by view id.
 */
public class Act_Install_Detail extends BaseActivity implements BCInterface,
        View.OnClickListener {

    /**
     * Used both as the log tag and as the page name for the analytics page start and end calls.
     */
    private final String TAG = "Act_Order_Detail";
    /**
     * Built in onRefreshData from the master id. It is reused by the head image browser and the
     * evaluation screens, so it is null until a record has been drawn.
     */
    private String masterPhoto;
    private ListView mListView_order;
    private TextView TextView_money;
    private TextView TextView_order_statu1, TextView_order_statu2,
            TextView_order_no, TextView_order_contacts, TextView_order_time,
            TextView_order_address, TextView_order_prompt;
    private Button but_order_confirm;
    private RelativeLayout relative_money, relative_coupon,
            relative_info_master;
    private LinearLayout ll_help;
    private WorkerInformation workerInformation;
    private RelativeLayout relative_operation;
    private MyAdapter myAdapter;
    /**
     * Points at the list inside mRptInfo, so the adapter always shows the last drawn record's
     * devices.
     */
    private List<DevRepairInfo> repair_list;
    private ImageView Image_call_master;
    /**
     * The current user's uid as a string, compared with mRptInfo.creator to decide who may cancel,
     * pay or evaluate.
     */
    private String mMyuserId;
    private static final int AUTH_ADMINISTOR = 1;
    private static final int AUTH_FINANCE = 2;
    /**
     * Starts as administrator and is only replaced when the account's eid_type is 0. Other
     * accounts keep the default, which passes every owner-or-admin check.
     */
    private int mIntAuth = AUTH_ADMINISTOR;
    private TextView TextView_coupon;
    /**
     * The coupon id chosen on the coupon screen; it is stored here but not read anywhere in this
     * class.
     */
    private String coupon_id;
    /**
     * Used both as the request code for the cancel screen and as the result code that screen must
     * return for this screen to close.
     */
    public static final int CancelOderActivity_OK = 1;
    public static final int CouponActivity_OK = 2;
    /**
     * The coupon value in hundredths of the displayed amount. For example, 500 shows as "立减5.0".
     * It is passed on to the pay screen.
     */
    private int coupon_money;
    /**
     * Static, so it outlives this activity and may still hold another order's record. Every use
     * first compares its rptid with intOrderID.
     */
    public static RptData mRptInfo;
    private int intOrderID;
    /**
     * The order total in hundredths, computed in onRefreshData and reused by the status branches
     * that show or test it.
     */
    private int money;

    private HandlerUpdate mHandlerUpdate;
    /**
     * Static, and it holds the activity only through a WeakReference, so queued messages do not
     * keep a destroyed activity alive. It runs on the thread that created it in onCreate, which is
     * the main thread.
     */
    public static class HandlerUpdate extends Handler
    {
        private WeakReference<Act_Install_Detail> mActivity;
        public HandlerUpdate(Act_Install_Detail activity)
        {
            mActivity = new WeakReference<Act_Install_Detail>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            Act_Install_Detail activity = mActivity.get();
            activity.handlerUpdateMessage(msg);
        }
    }

    /**
     * Runs on the Timer's own thread. It only posts message 1, so the view update happens on the
     * Handler's thread instead.
     */
    class MyTimerTask extends TimerTask
    {
        @Override
        public void run()
        {
            mHandlerUpdate.sendEmptyMessage(1);
        }
    }
    /**
     * Starts at 5 and only grows. It is not reset when the timer restarts, so the count keeps
     * rising across refreshes of a pending order.
     */
    private int mNumMatserNear = 5;
    private Timer mTimer = new Timer();
    private TimerTask mTimerTask=null;
    /**
     * True until the first onResume has fetched, so only that first fetch shows a loading dialog.
     */
    private boolean mIsFirst = true;
    /**
     * Cancels any previous task first, so at most one task posts ticks. The first run is
     * immediate, then every 30000 ms. The shared Timer itself is cancelled only in onDestroy.
     */
    public void startTimer()
    {
        stopTimer();
        // A reply that comes after onDestroy starts no ticker on the cancelled Timer.
        if (mTimer == null)
        {
            return;
        }
        mTimerTask = new MyTimerTask();
        mTimer.schedule(mTimerTask, 0, 30000);
    }

    public void stopTimer()
    {
        if(mTimerTask != null)
        {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Message 1 adds 1 to 3 masters per tick, because nextInt(3) gives 0 to 2 and the % 4 leaves
     * it unchanged. From the starting 5, the first tick shows 6, 7 or 8.
     */
    private void handlerUpdateMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
            {
                Random random = new Random();
                mNumMatserNear += random.nextInt(3) % 4 + 1;
                TextView_order_prompt.setText("已发送给附近的" + String.valueOf(mNumMatserNear) + "位师傅");
            }
            break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_detail);
        // Registration lets processMsg refetch this order whenever the dispatcher delivers a task.
        // onDestroy unregisters it.
        BCDispatch.getInstance().register(this);
        // Created before startTimer can run, since the first timer tick posts to it immediately.
        mHandlerUpdate = new HandlerUpdate(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BCDispatch.getInstance().unRegister(this);
        stopTimer();
        mTimer.cancel();
        // Set to null so a late startTimer call returns instead of scheduling on a cancelled
        // Timer.
        mTimer = null;
    }

    /**
     * Ignores the task and its data and simply refetches the current order. mIsFirst is already
     * false after the first resume, so this fetch shows no loading dialog.
     */
    @Override
    public Boolean processMsg(BCTask task, Object... data) {
        getDetailForOrder(intOrderID, mIsFirst);
        return false;
    }

    /**
     * Only finds views and wires listeners. Nothing is drawn until a fetch reaches onRefreshData.
     */
    private void initView() {
        showTopView(true);
        setTopTitleText("订单详情");
        getTopLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // show top right
        getTopRightImageView().setVisibility(View.VISIBLE);
        getTopRightImageView().setImageDrawable(
                getResources().getDrawable(R.drawable.btn_caidananniu));
        // The top right button opens a popup whose cancel entry is handled in onClick under
        // pop_tv_cancel.
        getTopRightImageView().setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shouwRight(v);
            }
        });

        relative_info_master = (RelativeLayout) findViewById(R.id.relative_info_master);
        workerInformation = (WorkerInformation) findViewById(R.id.workerInformation);
        findViewById(R.id.ll_worker).setOnClickListener(this);
        workerInformation.getWorkerHead().setOnClickListener(this);
        ll_help = (LinearLayout) findViewById(R.id.ll_help);
        TextView_money = (TextView) findViewById(R.id.TextView_money);
        TextView_order_statu1 = (TextView) findViewById(R.id.TextView_order_statu1);
        TextView_order_prompt = (TextView) findViewById(R.id.TextView_order_prompt);
        TextView_order_statu2 = (TextView) findViewById(R.id.TextView_order_statu2);
        TextView_order_no = (TextView) findViewById(R.id.TextView_order_no);
        TextView_order_contacts = (TextView) findViewById(R.id.TextView_order_contacts);
        TextView_order_time = (TextView) findViewById(R.id.TextView_order_time);
        TextView_order_address = (TextView) findViewById(R.id.TextView_order_address);
        but_order_confirm = (Button) findViewById(R.id.but_order_confirm);
        but_order_confirm.setOnClickListener(this);
        // The tag is set here but not read in this class.
        but_order_confirm.setTag(1);
        ll_help.setOnClickListener(this);
        findViewById(R.id.Image_call_master).setOnClickListener(this);
        relative_coupon = (RelativeLayout) findViewById(R.id.relative_coupon);
        relative_coupon.setOnClickListener(this);
        TextView_coupon = (TextView) findViewById(R.id.TextView_Coupon);

        relative_money = (RelativeLayout) findViewById(R.id.relative_money);
        relative_money.setOnClickListener(this);

        findViewById(R.id.ll_record).setOnClickListener(this);

        relative_operation = (RelativeLayout) findViewById(R.id.relative_operation);
        mListView_order = (ListView) findViewById(R.id.list_order);
        myAdapter = new MyAdapter();

        // The adapter reads repair_list lazily, so it shows no rows until onRefreshData assigns
        // the list and notifies it.
        mListView_order.setAdapter(myAdapter);
    }

    /**
     * Only records the id. The fetch happens in onResume, which runs after onCreate.
     */
    private void initData() {

        if (getIntent() != null) {
            String orderid = getIntent().getStringExtra("orderid");
            intOrderID = ByteUtil.convertToInt(orderid);
            LogUtil.i(TAG, "Order ID: " + intOrderID);
        }
    }

    /**
     * Gives the list a fixed height of 125 dp per row, so every row is laid out inside the
     * surrounding scroll view. With density 2.0 and three devices the height is 250 × 3 = 750 px.
     * repair_list must be set before this is called.
     */
    private void onSetListViewHeigh() {
        ViewGroup.LayoutParams lp = mListView_order.getLayoutParams();
        lp.height = dip2px(this, 125) * repair_list.size();
        mListView_order.setLayoutParams(lp);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 125 dp at density
     * 1.5 gives 187.5 + 0.5, which becomes 188.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Called after each matching fetch. The timer is stopped first, so the nearby-master ticker is
     * restarted only if onRefreshStatu still finds the order pending.
     */
    private void onRefreshData() {
        hideLoadingDialog();
        stopTimer();

        mMyuserId = AccountManager.getInstance().getUser().uid + "";

        // Only accounts with eid_type 0 take their permission level from the enterprise info.
        // Others keep whatever mIntAuth already holds.
        if (AccountManager.getInstance().getUser().eid_type == 0) {
            mIntAuth = AccountManager.getInstance().getEntInfo().auth;
        }

        if (mRptInfo != null) {
            LogUtil.i(TAG, "mRptInfo:" + new Gson().toJson(mRptInfo));
            // The help entry is offered only to the user who created the order, not to
            // administrators.
            if (mRptInfo.creator.equals((String.valueOf(AccountManager
                    .getInstance().getUser().uid)))) {// 判断是否是本人下的单
                ll_help.setVisibility(View.VISIBLE);
            } else {
                ll_help.setVisibility(View.GONE);
            }
            repair_list = mRptInfo.repair_list;
            onSetListViewHeigh();
            myAdapter.notifyDataSetChanged();
            ((ScrollView) findViewById(R.id.scrollView1)).smoothScrollTo(0, 10);
            // Status is parsed from the record's string field. The enum constant then drives both
            // the label branches here and the tap branches in onClick and onClickButton.
            Report.report_status statu = Report.report_status.valueOf(ByteUtil
                    .convertToInt(mRptInfo.status));

            // A master who has arrived on a confirm_part order is treated as departed, so the
            // screen shows the "待服务" branch rather than waiting for sign-in.
            if (OrderManager.getInstance().JudgeArrived(mRptInfo)// 判断师傅是否已到达
                    && statu == Report.report_status.report_status_confirm_part) {
                statu = Report.report_status.report_status_master_departure;// 即可转为已出发(已签到)
            }

            if (TextUtils.isEmpty(mRptInfo.cphone)) {
                TextView_order_contacts.setText(mRptInfo.cname);
            } else {
                TextView_order_contacts.setText(mRptInfo.cname + "  "
                        + AppUtil.formatPhone(mRptInfo.cphone));
            }
            TextView_order_no.setText(mRptInfo.rptno);
            // "0" means no appointment, and the whole time row is hidden. Any other value is
            // parsed as a long timestamp, so a non-numeric value would throw here, outside the try
            // block below.
            if (mRptInfo.appointment.equals("0")) {
                findViewById(R.id.linear_time).setVisibility(View.GONE);
            } else {
                findViewById(R.id.linear_time).setVisibility(View.VISIBLE);
                long timestamp = 0;
                timestamp = Long.parseLong(mRptInfo.appointment);
                final String time = DateUtil.getDateToStringWithFormat(
                        timestamp, "yyyy-MM-dd HH:mm");
                TextView_order_time.setText(time);
            }
            // Any exception in this block skips the fields after it and is only logged, and the
            // status rendering below still runs. The money and master info are set first, so they
            // are kept even if the address JSON fails.
            try {
                // The total is the car fare plus upkeep plus the parts cost, all in hundredths.
                // For example, "1000", "2500" and 500 in parts give 4000, which shows as "￥40.0".
                money = ByteUtil.convertToInt(mRptInfo.car_fare)
                        + ByteUtil.convertToInt(mRptInfo.upkeep);
                money += OrderManager.getInstance().calTotalPartCost(mRptInfo);
                TextView_money.setText("￥" + (money / 100.0));

                masterPhoto = Constant.mst_image_url + mRptInfo.master + ".jpg";
                workerInformation.setWorkerHead(masterPhoto);
                workerInformation.setWorkerName(mRptInfo.name);
                workerInformation.setWorkerScore(ByteUtil
                        .convertToDouble(mRptInfo.mstscore));

                // The address is a JSON object whose "C" string may hold "place=detail". "A=B" is
                // shown as "A(B)", and a value without '=' is shown as is.
                JSONObject jsonObject = new JSONObject(mRptInfo.address);
                String strAddress = jsonObject.getString("C");
                String[] strArr = strAddress.split("=");
                if (strArr.length > 1) {
                    TextView_order_address.setText(strArr[0] + "(" + strArr[1]
                            + ")");
                } else {
                    TextView_order_address.setText(strArr[0]);
                }
                TextView_order_prompt.setTextColor(getResources().getColor(
                        R.color.product_color_black1));
            } catch (Exception e) {
                LogUtil.e(TAG, "[onRefreshData] Exception: " + e);
            }

            // Runs even when the address parsing above failed, so the status labels are always
            // refreshed.
            onRefreshStatu(statu);

            // Runs after onRefreshStatu, so the money row ends hidden whatever the status branch
            // set for it.
            relative_money.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the panels and labels for each status. Branches that do not set a view leave it as a
     * previous refresh or the layout left it. Owner-or-admin checks use mMyuserId and mIntAuth,
     * which onRefreshData sets just before.
     */
    private void onRefreshStatu(Report.report_status statu) {
        switch (statu) {
            case report_status_wait_resolve:
            case report_status_submit: {// 待处理
                LogUtil.i(TAG, "待接单");
                MobclickAgent.onEvent(Act_Install_Detail.this, "orderDetail_1002");
                // Only the pending branch starts the ticker, since onRefreshData stopped it before
                // calling here.
                startTimer();

                relative_info_master.setVisibility(View.GONE);
                relative_operation.setVisibility(View.VISIBLE);
                relative_money.setVisibility(View.GONE);
                relative_coupon.setVisibility(View.GONE);
                getTopRightImageView().setVisibility(View.INVISIBLE);
                TextView_order_statu1.setText(mRptInfo.cname + "已提交订单");
                TextView_order_statu2.setText("待接单");

                // Only the order's creator or an administrator gets the cancel button; anyone else
                // sees no operation row.
                if (mRptInfo.creator.equals(mMyuserId) || mIntAuth == AUTH_ADMINISTOR) {// 判断是否本人或管理员
                    but_order_confirm.setBackgroundResource(R.drawable.selector_button_order);
                    but_order_confirm.setText("取消订单");
                    but_order_confirm.setTextColor(getResources().getColor(
                            R.color.color_font_gray_8f8f8f));
                } else {
                    relative_operation.setVisibility(View.GONE);
                }
            }
            break;
            case report_status_master_fixed:
            case report_status_report_fixed: {// 待报价
                LogUtil.i(TAG, "待报价");
                MobclickAgent.onEvent(Act_Install_Detail.this, "orderDetail_1003");
                relative_info_master.setVisibility(View.VISIBLE);
                relative_operation.setVisibility(View.VISIBLE);
                relative_coupon.setVisibility(View.GONE);
                relative_money.setVisibility(View.GONE);
                getTopRightImageView().setVisibility(View.INVISIBLE);
                TextView_order_statu2.setText("待报价");
                TextView_order_statu1.setText(mRptInfo.name + "师傅已接单");

                TextView_order_prompt.setText("会尽快联系您进行报价");

                if (mRptInfo.creator.equals(mMyuserId) || mIntAuth == AUTH_ADMINISTOR) {// 判断是否本人或管理员
                    but_order_confirm.setBackgroundResource(R.drawable.selector_button_order);
                    but_order_confirm.setText("取消订单");
                    but_order_confirm.setTextColor(getResources().getColor(
                            R.color.color_font_gray_8f8f8f));
                } else {
                    relative_operation.setVisibility(View.GONE);
                }
            }
            break;
            case report_status_submit_part:
            case report_status_confirm_part:// 待签到(已上门)
            case report_status_master_departure:
            // In these states cancelling is reached through the top right menu, so that menu is
            // shown only to the creator or an administrator.
            case report_status_master_arrived: {// 待服务完成(已出发)
                MobclickAgent.onEvent(Act_Install_Detail.this, "orderDetail_1006");
                relative_info_master.setVisibility(View.VISIBLE);
                relative_operation.setVisibility(View.GONE);
                relative_coupon.setVisibility(View.GONE);
                relative_money.setVisibility(View.VISIBLE);
                getTopRightImageView().setVisibility(View.VISIBLE);
                TextView_order_statu2.setText("待服务");
                TextView_order_statu1.setText(mRptInfo.name + "已出发");
                TextView_order_prompt.setText("师傅会尽快联系您，进行设备服务");
                // 合计
                TextView_money.setVisibility(View.VISIBLE);
                TextView_money.setText("￥" + (money / 100.0));
                if (mRptInfo.creator.equals(mMyuserId) || mIntAuth == AUTH_ADMINISTOR) {// 判断是否本人或管理员
                    getTopRightImageView().setVisibility(View.VISIBLE);
                } else {
                    getTopRightImageView().setVisibility(View.INVISIBLE);
                }
            }
            break;
            case report_status_repair_end:
            case report_status_confirm_end: {// 待验收, 待支付: the button that onClickButton acts on
                // Both states share the master panel and the highlighted button. onClickButton
                // sends the acceptance for repair_end and opens payment for confirm_end.
                boolean end = statu == Report.report_status.report_status_repair_end;
                relative_info_master.setVisibility(View.VISIBLE);
                getTopRightImageView().setVisibility(View.INVISIBLE);
                TextView_order_statu2.setText(end ? "待验收" : "待支付");
                TextView_order_statu1.setText(end ? mRptInfo.name + "已完成服务" : mRptInfo.cname + "已验收完成");
                TextView_order_prompt.setText(end ? "请您验收" : "");
                but_order_confirm.setBackgroundResource(R.drawable.selector_button_order_press);
                but_order_confirm.setTextColor(getResources().getColor(R.color.color_white));
                but_order_confirm.setText(end ? "验收通过" : "去支付");
                boolean mayAct = mRptInfo.creator.equals(mMyuserId) || mIntAuth == AUTH_ADMINISTOR;
                relative_operation.setVisibility(mayAct ? View.VISIBLE : View.GONE);
            }
            break;
            // The button stays visible here, and onClickButton opens the evaluation screen when it
            // is tapped.
            case report_status_user_appraised: {
                getTopRightImageView().setVisibility(View.INVISIBLE);
                relative_coupon.setVisibility(View.GONE);
                TextView_order_statu1.setText("订单完成");
                TextView_order_statu2.setText("完成");
                TextView_order_prompt.setText("感谢评价，我们会为你做得更好");
                // 已评价状态，按钮显示为已评价
                but_order_confirm.setBackgroundResource(R.drawable.selector_button_order);
                but_order_confirm.setTextColor(getResources().getColor(
                        R.color.color_font_gray_8f8f8f));
                but_order_confirm.setText("已评价");
            }
            break;
            case report_status_pay_finished://完成
            {
                relative_info_master.setVisibility(View.VISIBLE);
                but_order_confirm.setVisibility(View.VISIBLE);
                relative_coupon.setVisibility(View.GONE);
                getTopRightImageView().setVisibility(View.INVISIBLE);

                TextView_order_statu2.setText("完成");
                // Computed from the total minus the coupon but not shown anywhere.
                double receiptsMoney = (money - coupon_money) / 100.0;
                TextView_order_statu1.setText("订单完成");
                TextView_order_prompt.setText("匿名评价师傅，我们会为你做得更好");
                TextView_order_prompt.setTextColor(getResources().getColor(
                        R.color.color_orange));
                // Unlike other branches this checks only the creator, so an administrator who did
                // not create the order gets no evaluate button.
                if (mRptInfo.creator.equals(String.valueOf(AccountManager
                        .getInstance().getUser().uid))) {// 判断是否是本人下的单
                    but_order_confirm.setBackgroundResource(R.drawable.selector_button_order_press);
                    but_order_confirm.setTextColor(getResources().getColor(
                            R.color.color_white));
                    but_order_confirm.setText("去评价");

                } else {
                    relative_operation.setVisibility(View.GONE);
                }

            }

            break;

            // onClick also ignores every tap in this status, so hiding the panels is the whole
            // behaviour.
            case report_status_unresolvable: {
                relative_info_master.setVisibility(View.GONE);
                relative_operation.setVisibility(View.GONE);
                relative_money.setVisibility(View.GONE);
                relative_coupon.setVisibility(View.GONE);
                getTopRightImageView().setVisibility(View.INVISIBLE);

                TextView_order_statu2.setText("已过期");
                TextView_order_statu1.setText("该订单已过期");
                TextView_order_prompt.setText(" ");
            }
            break;
            case report_status_invalid: {
                relative_info_master.setVisibility(View.GONE);
                relative_operation.setVisibility(View.GONE);
                relative_coupon.setVisibility(View.GONE);
                getTopRightImageView().setVisibility(View.INVISIBLE);

                if (money <= 0) {
                    relative_money.setVisibility(View.GONE);
                } else {
                    relative_money.setVisibility(View.VISIBLE);
                }

                TextView_order_statu2.setText("已取消");
                TextView_order_statu1.setText("该订单已被取消");
                TextView_order_prompt.setText("非常感谢您的合作与支持");
            }
            break;
            // Any other status changes nothing, leaving the views as they were.
            default: {

            }
            break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        // The id is read back before super restores the views, so the static mRptInfo can be
        // checked against it. Another order's data is not drawn; onResume refetches this order.
        intOrderID = savedInstanceState.getInt("orderid");
        super.onRestoreInstanceState(savedInstanceState);

        // The record is drawn only when the static mRptInfo belongs to this order.
        if (mRptInfo != null && ByteUtil.convertToInt(mRptInfo.rptid) == intOrderID) {
            onRefreshData();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the id is saved. The record itself lives in the static mRptInfo, which may be gone
        // or replaced by the time the state is restored.
        outState.putInt("orderid", intOrderID);
        super.onSaveInstanceState(outState);
    }

    /**
     * The popup's single cancel entry reuses this activity as its listener, which closes the popup
     * and opens the cancel screen.
     */
    private void shouwRight(View v) {
        View popuView = View.inflate(this, R.layout.popwindow_cancel, null);
        TextView tv_cancel = (TextView) popuView
                .findViewById(R.id.pop_tv_cancel);
        tv_cancel.setOnClickListener(this);
        PopupWindowUtil.showPopupWindowBgDark(this, v, popuView);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until a record for this order has been loaded, because mRptInfo may
        // still hold another order from an earlier screen.
        if (mRptInfo == null || ByteUtil.convertToInt(mRptInfo.rptid) != intOrderID) {
            return;
        }
        Report.report_status status = Report.report_status.valueOf(ByteUtil
                .convertToInt(mRptInfo.status));
        switch (status) {
            case report_status_unresolvable: {
                break;
            }
            default: {
                switch (v.getId()) {
                    case R.id.ll_worker:
                        Intent intent = new Intent(Act_Install_Detail.this,
                                WorkerDetailsActivity.class);
                        // 传输头像
                        intent.putExtra("head", Constant.mst_image_url
                                + mRptInfo.master + ".jpg");
                        // 传输师傅Id
                        intent.putExtra("masterID", mRptInfo.master);
                        // 传输订单Id
                        intent.putExtra("orderID", intOrderID);

                        startActivity(intent);

                        break;
                    case R.id.Image_call_master:// 打电话给师傅
                        onCallMaster();
                        break;
                    case R.id.but_order_confirm:// 根据状态的变化按钮
                        onClickButton();
                        break;
                    case R.id.relative_coupon:// 选择使用哪张优惠券
                        // A coupon can be chosen only while the order waits for payment. The
                        // result comes back to onActivityResult under CouponActivity_OK.
                        if ((status
                                .ordinal() == Report.report_status.report_status_confirm_end.ordinal())) {// 已结算
                            Intent intent04 = new Intent(getApplicationContext(),
                                    CouponActivity.class);
                            intent04.putExtra("rptid", mRptInfo.rptid);
                            startActivityForResult(intent04, CouponActivity_OK);
                        }

                        break;
                    case R.id.ll_help://求助
                        Intent intent01;
                        // An issethelp of 0 opens the screen for asking for help, and any other
                        // value opens the screen that shows the existing request.
                        if (mRptInfo.issethelp == 0) {
                            intent01 = new Intent(Act_Install_Detail.this,
                                    WorkerHelpRadioActivity.class);
                        } else {
                            intent01 = new Intent(Act_Install_Detail.this,
                                    WorkerHelpSeeActivity.class);
                        }
                        intent01.putExtra("orderID", intOrderID);
                        intent01.putExtra("masterPhone", mRptInfo.phone);
                        startActivity(intent01);
                        break;
                    case R.id.pop_tv_cancel://取消订单
                        PopupWindowUtil.dismiss();
                        onCancelOrder();
                        break;
                    // Shows the master's head image full size. It uses masterPhoto, which
                    // onRefreshData set from the same record.
                    case R.id.worker_image:
                        Intent intentHead = new Intent(
                                getApplicationContext(),
                                ImageBrowserActivity.class);
                        intentHead.putExtra("url", masterPhoto);
                        startActivity(intentHead);
                        break;
                }
            }
            break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); // 统计页面
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(Act_Install_Detail.this, "orderDetail_1001");
        // Refetches on every resume so that results of screens opened from here, such as
        // evaluation or help, are reflected. Only the first fetch shows a loading dialog.
        getDetailForOrder(intOrderID, mIsFirst);
        mIsFirst = false;

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * Acts on the main button according to the record's raw status, without the
     * arrived-to-departed adjustment made in onRefreshData. Departed, arrived and confirm_part do
     * nothing.
     */
    private void onClickButton() {
        Report.report_status status = Report.report_status.valueOf(ByteUtil
                .convertToInt(mRptInfo.status));
        switch (status) {
            case report_status_wait_resolve:
            case report_status_submit:
            case report_status_master_fixed:
            case report_status_report_fixed: {//待接单、待报价
                onCancelOrder();
                break;
            }
            case report_status_submit_part: {//已提交不完整
                // Sends the confirm_part operation and then darkens the time text and its label
                // without waiting for the reply.
                SendOperationQuest(Report.report_operation.report_op_confirm_part);
                TextView_order_time.setTextColor(getResources().getColor(
                        R.color.product_color_black1));
                ((TextView) findViewById(R.id.TextView_order_time_prompt))
                        .setTextColor(getResources().getColor(
                                R.color.product_color_black1));
                break;
            }
            case report_status_confirm_part: {//已提交完整
                break;
            }
            case report_status_master_departure:
                break;
            case report_status_master_arrived:
                break;
            case report_status_repair_end: {//联网维修完成
                SendOperationQuest(Report.report_operation.report_op_confirm_end);
                break;
            }
            case report_status_confirm_end: {//已结单
                MobclickAgent.onEvent(Act_Install_Detail.this, "orderDetail_1009");
                Intent intent = new Intent(Act_Install_Detail.this, PayChannelActivity.class);
                // The id is sent as a string. The pay screen's result 101 under request code 100
                // triggers a refetch in onActivityResult.
                intent.putExtra("id", String.valueOf(intOrderID));
                intent.putExtra("coupon_money", coupon_money);
                startActivityForResult(intent, 100);
                break;
            }
            case report_status_pay_finished: {//已支付
                if (mRptInfo.creator.equals(String.valueOf(AccountManager
                        .getInstance().getUser().uid))) {// 判断是否是本人下的单
                    Intent intent = new Intent(Act_Install_Detail.this, AnonymityEvaluationActivity.class);
                    intent.putExtra("masterName", mRptInfo.name);
                    intent.putExtra("masterHead", masterPhoto);
                    intent.putExtra("masterScore", mRptInfo.mstscore);
                    intent.putExtra("orderID", intOrderID);
                    startActivity(intent);
                }
                break;
            }
            case report_status_user_appraised: {//已评价
                Intent intent = new Intent(Act_Install_Detail.this, WorkerEvaluationActivity.class);
                intent.putExtra("masterName", mRptInfo.name);
                intent.putExtra("masterHead", masterPhoto);
                intent.putExtra("masterScore", mRptInfo.mstscore);
                intent.putExtra("masterID", mRptInfo.master);
                intent.putExtra("orderID", intOrderID);
                startActivity(intent);
                break;
            }
            default: {
                break;
            }
        }

    }

    /**
     * Shows a loading dialog that every reply path hides. A zero return code in the response head
     * leads to a refetch of this order, and any other code shows a failure toast.
     */
    private void SendOperationQuest(Report.report_operation operation) {
        showLoadingDialog();
        ClientManage.getInstance().Send_OrderOperate(String.valueOf(intOrderID),
                operation, "", new SocketCallback() {
                    @Override
                    public void onSended() {

                    }

                    @Override
                    public void onSuccess(GeneratedMessage head, byte[] body) {

                        hideLoadingDialog();

                        Base.gybs_rsp_head hd = (Base.gybs_rsp_head) head;
                        if (hd.getRet() != 0) {
                            AppUtil.makeText(Act_Install_Detail.this, "操作失败 !");
                        } else {
                            try {
                                // The body is parsed only to check that it decodes. If parsing
                                // throws, the refetch is skipped and only a log entry is written.
                                Report.report_operation_rsp rsp = Report.report_operation_rsp
                                        .parseFrom(body);
                                getDetailForOrder(intOrderID, mIsFirst);
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "[agree]: err ");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int err) {
                        hideLoadingDialog();
                        // Error codes 1 and 2 show the same server error text. Any other code only
                        // hides the dialog.
                        if (err == 2) {// 服务器返回数据异常
                            AppUtil.makeText(
                                    Act_Install_Detail.this,
                                    getResources().getString(
                                            R.string.server_error));
                        }
                        if (err == 1) {// 请求超时，服务器没有返回
                            AppUtil.makeText(
                                    Act_Install_Detail.this,
                                    getResources().getString(
                                            R.string.server_error));
                        }
                    }

                });
    }

    /**
     * Cancelling happens on the cancel screen. This screen closes only if that screen returns
     * result code CancelOderActivity_OK.
     */
    private void onCancelOrder() {// 取消订单
        Intent intent = new Intent(Act_Install_Detail.this,
                CancelOderActivity.class);
        intent.putExtra("id", String.valueOf(intOrderID));
        startActivityForResult(intent, CancelOderActivity_OK);
    }

    private void onCallMaster() {// 拨打电话给师傅
        // Calling is allowed for users without an enterprise, administrators, or a user whose
        // phone matches the order's contact phone. Anyone else gets no dialog and no message.
        if (!AccountManager.getInstance().isHaveEnt() || mIntAuth == AUTH_ADMINISTOR || mRptInfo.cphone.equals(AccountManager.getInstance().getUser().phone)) {


            final String number = mRptInfo.phone;
            String title = "拨打 " + number + " ?";
            CustomDialog.showDialogue(this, "", title,
                    new CustomDialog.ButtonCallBack() {

                        @Override
                        public void onOk(View v) {
                            // 直接将电话号码传入调用系统电话的方法中
                            if (ActivityCompat.checkSelfPermission(Act_Install_Detail.this, Manifest.permission.CALL_PHONE)
                                    != PackageManager.PERMISSION_GRANTED) {

                                AppUtil.makeText(Act_Install_Detail.this, "操作失败 ");
                                return;
                            }

                            // ACTION_CALL starts the call directly rather than opening the dialer,
                            // which is why the permission check above is needed.
                            Intent intent = new Intent(
                                    Intent.ACTION_CALL,
                                    Uri.parse("tel:" + number));
                            startActivity(intent);

                        }

                        @Override
                        public void onCancel(View v) {
                        }
                    });
        }

    }

    /*
     * 取消订单、支付和选择优惠券的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cancel screen's result closes this screen. A pay result of 101 refetches the order.
        // A coupon result updates the coupon fields and label.
        if (requestCode == CancelOderActivity_OK
                && resultCode == CancelOderActivity_OK) {
            finish();
        } else if (requestCode == 100 && resultCode == 101) {
            getDetailForOrder(intOrderID, mIsFirst);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {// 获取优惠券
            coupon_id = data.getStringExtra("RESULT_KEY_ID");
            coupon_money = ByteUtil.convertToInt(data
                    .getStringExtra("RESULT_KEY_MONEY"));
            TextView_coupon.setText("立减" + (coupon_money / 100.0));
            return;
        }
    }

    /**
     * ids is sent as the rptid parameter, but the reply is matched against the field intOrderID.
     * Every call passes intOrderID, so the two agree.
     */
    private void getDetailForOrder(final int ids, boolean isFirst) {
        RequestParams params = new RequestParams();
        params.put("rptid", ids + "");
        if(isFirst) {
            showLoadingDialog();
        }
        RequestClient.request(5001, C.php.get_rptinfos,
                params, new AsyncHttpResponseHandler_Coustom(this) {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        LogUtil.e(TAG, "[getRptRel] content: " + content);

                        try {
                            Gson gson = new Gson();
                            RptDetailData result;
                            result = gson.fromJson(content, RptDetailData.class);
                            // Only the first record whose rptid equals this order's id is kept and
                            // drawn. A nonzero ret or no match leaves the screen and mRptInfo
                            // unchanged.
                            if (result.ret == 0) {

                                for (RptData rl : result.data) {
                                    if (ByteUtil.convertToInt(rl.rptid) == intOrderID) {
                                        mRptInfo = rl;
                                        onRefreshData();
                                        break;
                                    }
                                }
                            }

                        } catch (Exception e) {
                            LogUtil.e(TAG, "[getrptis] Exception");
                        }
                        if (isFirst) {
                            hideLoadingDialog();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        // Any transport failure just hides the dialog, and the last drawn data
                        // stays on screen.
                        hideLoadingDialog();
                    }
                });

    }

    /**
     * Shows one row per device in repair_list. Its single holder field is overwritten on every
     * getView call, so it is only valid within that call.
     */
    private class MyAdapter extends BaseAdapter {
        ViewHolder holder;

        @Override
        public int getCount() {
            return repair_list == null ? 0 : repair_list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * Each row shows the device name, serial number, up to four option labels and a history
         * link, and a tap opens that device's detail.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            if (repair_list == null || repair_list.size() == 0) {

            } else {
                if (convertView == null) {
                    holder = new ViewHolder();

                    convertView = View.inflate(Act_Install_Detail.this,
                            R.layout.item_repair_order, null);

                    holder.eqName = (TextView) convertView
                            .findViewById(R.id.TextView_name);
                    holder.tv_number = (TextView) convertView
                            .findViewById(R.id.TextView_sn);

                    holder.tv_que = new TextView[4];
                    holder.tv_que[0] = (TextView) convertView
                            .findViewById(R.id.textview_que1);
                    holder.tv_que[1] = (TextView) convertView
                            .findViewById(R.id.textview_que2);
                    holder.tv_que[2] = (TextView) convertView
                            .findViewById(R.id.textview_que3);
                    holder.tv_que[3] = (TextView) convertView
                            .findViewById(R.id.textview_que4);
                    holder.text_history = (TextView) convertView
                            .findViewById(R.id.text_history);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                Report.report_status status = Report.report_status
                        .valueOf(ByteUtil
                                .convertToInt(mRptInfo.status));
                // The history link depends on the enum's declaration order: it shows for statuses
                // declared after submit, except wait_resolve.
                if (status
                        .ordinal() > Report.report_status.report_status_submit
                        .ordinal()
                        && status.ordinal() != Report.report_status.report_status_wait_resolve
                        .ordinal()) {
                    holder.text_history.setVisibility(View.VISIBLE);
                } else {
                    holder.text_history.setVisibility(View.GONE);
                }

                DevRepairInfo itemOrder = repair_list.get(position);
                String mmm = "";
                // A device with no name is labelled "brand-model", and an unknown brand becomes
                // "其他".
                if (TextUtils.isEmpty(itemOrder.name)) {
                    String brand = ConfUtils
                            .getBrandDescript(
                                    ByteUtil.convertToInt(itemOrder.dev_type),
                                    ByteUtil.convertToInt(itemOrder.brand));

                    if (TextUtils.isEmpty(brand)) {
                        brand = "其他";
                    }
                    mmm += brand;
                    mmm += "-";
                    mmm += itemOrder.model;
                } else {
                    mmm += itemOrder.name;
                }

                holder.eqName.setText(mmm);

                if (TextUtils.isEmpty(itemOrder.serial_no)) {
                    holder.tv_number.setText("未填写");
                } else {
                    holder.tv_number.setText(itemOrder.serial_no);
                }

                // brief_desc is a comma-separated list of option ids. Empty entries are skipped,
                // and they are turned into labels only for orders of type 5.
                String[] quess = itemOrder.brief_desc == null ? new String[0]
                        : itemOrder.brief_desc.split(",");
                int i = 0;
                try {
                    for (int j = 0; j < quess.length; j++) {
                        if (TextUtils.isEmpty(quess[j])) {
                            continue;
                        }

                        // 安装类订单显示安装选项
                        if (ByteUtil
                                .convertToInt(mRptInfo.type) == 5) {
                            holder.tv_que[i]
                                    .setText(ConfUtils.getConfForInstallOption(
                                            ByteUtil.convertToInt(quess[j]),
                                            ByteUtil
                                                    .convertToInt(itemOrder.dev_type)
                                    )
                                    );
                            holder.tv_que[i]
                                    .setBackgroundResource(R.drawable.selector_item_que_des_focu);
                            holder.tv_que[i].setTextColor(getResources()
                                    .getColor(R.color.install_color));
                            holder.tv_que[i].setVisibility(View.VISIBLE);
                            i++;
                        }
                    }
                    // A positive option2 adds one maintenance label after the install labels. For
                    // example, "3,,7" on a type 5 order plus option2 "2" fills slots 0 and 1 with
                    // install labels and slot 2 with the maintenance label, and slot 3 is hidden.
                    if (ByteUtil.convertToInt(itemOrder.option2) > 0) {
                        holder.tv_que[i].setText(ConfUtils.getConfForMainOption(
                                ByteUtil.convertToInt(itemOrder.option2),
                                ByteUtil.convertToInt(itemOrder.dev_type))
                        );
                        holder.tv_que[i]
                                .setBackgroundResource(R.drawable.selector_item_que_des_focu);
                        holder.tv_que[i].setTextColor(getResources().getColor(
                                R.color.maintain_color));
                        holder.tv_que[i].setVisibility(View.VISIBLE);
                        i++;
                    }

                    for (int j = i; j < 4; j++) {
                        holder.tv_que[j].setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    for (int j = 0; j < 4; j++) {
                        holder.tv_que[j].setVisibility(View.INVISIBLE);
                    }
                }

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onStartActDetail(position);
                    }
                });
            }
            return convertView;
        }

        /**
         * Repacks the row's raw fields into a DevNewOrder for the device detail screen, along with
         * the order id and the status ordinal.
         */
        private void onStartActDetail(int position) {
            DevNewOrder mOrder = new DevNewOrder();
            mOrder.type = ByteUtil.convertToInt(repair_list.get(position).type);// 类型
            mOrder.devid = ByteUtil.convertToInt(repair_list.get(position)
                    .devid);// 设备ID
            mOrder.maintainId = ByteUtil.convertToInt(repair_list.get(position).option2);
            try {
                mOrder.dev_type = ByteUtil.convertToInt(repair_list
                        .get(position).dev_type);
            } catch (Exception e1) {
            }
            String mmm = "";
            if (TextUtils.isEmpty(repair_list.get(position).name)) {
                String brand = ConfUtils.getBrandDescript(
                        ByteUtil.convertToInt(repair_list.get(position).dev_type),
                        ByteUtil.convertToInt(repair_list.get(position).brand));

                if (TextUtils.isEmpty(brand)) {
                    brand = "其他";
                }
                mmm += brand;
                mmm += "-";
                mmm += repair_list.get(position).model;
            } else {
                mmm += repair_list.get(position).name;
            }
            mOrder.name = mmm;// 设备
            mOrder.sn = repair_list.get(position).serial_no;// SN码
            mOrder.userDes = repair_list.get(position).user_desc;// 详述
            // The attachment JSON is parsed into picture URLs. A null result leaves imgs unset.
            Attachment atta = new Gson().fromJson(repair_list.get(position).attachment, Attachment.class);// 图片
            if (atta != null) {
                mOrder.imgs = new String[atta.pic.size()];
                for (int i = 0; i < atta.pic.size(); i++) {
                    mOrder.imgs[i] = atta.pic.get(i).url;
                }
            }
            if (repair_list.get(position).brief_desc != null) {
                String[] quess = repair_list.get(position).brief_desc.split(",");
                if (quess != null && quess.length > 0) {
                    // One slot is made per comma-separated entry, including empty ones. An entry
                    // that fails to convert stays 0, the int array default.
                    mOrder.fixId = new int[quess.length];
                    for (int i = 0; i < quess.length; i++) {
                        try {
                            mOrder.fixId[i] = ByteUtil.convertToInt(quess[i]);
                        } catch (Exception e) {
                        }
                    }

                }
            }
            Report.report_status status = Report.report_status.valueOf(ByteUtil
                    .convertToInt(mRptInfo.status));
            Intent intent = new Intent(Act_Install_Detail.this,
                    Act_Order_Device_Detail.class);
            intent.putExtra("device", mOrder);
            intent.putExtra("rptid", intOrderID);
            intent.putExtra("status", status.ordinal());
            startActivity(intent);

        }

        /**
         * Caches the row's views, with four label slots filled in order by getView.
         */
        class ViewHolder {
            TextView eqName, tv_number, text_history;
            TextView[] tv_que;
        }
    }
}
