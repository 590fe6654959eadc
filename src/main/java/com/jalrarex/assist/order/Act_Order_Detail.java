/*
 * Shows one repair order and drives its next step. The order id comes from the launching intent.
 * Each onResume, and each task passed to processMsg, fetches the order list over HTTP and keeps
 * the entry with that id in the static mRptInfo. Coupon data is then fetched through GetCouponInfo
 * or getDefaultCoupon, and only after that does onRefreshData fill the fields and onRefreshStatu
 * set rows, texts and the single action button by status. onClick ignores clicks until mRptInfo
 * holds this order, and operations that change the order reload it. While the order waits for a
 * master, a Timer tick every 30 seconds, moved to the main thread by a weakly held Handler, raises
 * the shown count of nearby masters.
 */
package com.jalrarex.assist.order;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.jalrarex.assist.payment.bean.CouponInfo;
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
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import report.Report;

/**
 * 订单详情页
 */
public class Act_Order_Detail extends BaseActivity implements BCInterface, OnClickListener {

	/**
	 * Used as the log tag and also as the page name given to MobclickAgent in onResume and
	 * onPause, so renaming it changes the analytics page name.
	 */
	private final String TAG = "Act_Order_Detail";

	private TextView TextView_money, TextView_order_statu1, TextView_order_prompt,
			TextView_order_statu2, TextView_order_no, TextView_order_contacts,
			TextView_order_time, TextView_coupon, TextView_order_address;

	/**
	 * relative_operation holds but_order_confirm; onRefreshStatu hides it for users who may not
	 * act on the current status.
	 */
	private RelativeLayout relative_coupon, relative_info_master, relative_money, relative_operation;
	/**
	 * One button for every status: onRefreshStatu sets its text and look, and onClickButton picks
	 * its action from the status again at click time.
	 */
	private Button but_order_confirm;
	private ListView mListView_order;
	private MyAdapter myAdapter;
	/**
	 * Static, so it is shared by every instance of this screen and outlives each one. Every
	 * successful load replaces it, and onRestoreInstanceState redraws from it only while it
	 * still holds this page's order.
	 */
	public static RptData mRptInfo;
	private ImageView Image_call_master;
	/**
	 * mMyuserId is the logged-in uid as a string, compared with mRptInfo.creator; masterPhoto is
	 * built in onRefreshData from the master id and reused for the head click and evaluation
	 * screens.
	 */
	private String mMyuserId, masterPhoto;

	/**
	 * Shown only when the current user created the order.
	 */
	private LinearLayout ll_help;
	private WorkerInformation workerInformation;

	/**
	 * mIntAuth starts as AUTH_ADMINISTOR and is replaced from the enterprise info only when the
	 * user's eid_type is 0. mNumMatserNear starts at 5 and only grows. money and coupon_money are
	 * in hundredths: money 10000 is drawn as "￥100.0".
	 */
	private int mIntAuth = 1, mNumMatserNear = 5, coupon_money, money;
	/**
	 * coupon_id is either picked in CouponActivity or filled from a coupon lookup; once set,
	 * GetCouponInfo queries it by id instead of asking for a default.
	 */
	private String coupon_id, coupon_prompt;

	/**
	 * Compared with mIntAuth to decide who may act on an order they did not create; AUTH_FINANCE
	 * only matters at the payment step.
	 */
	private static final int AUTH_ADMINISTOR = 1;
	private static final int AUTH_FINANCE = 2;
	/**
	 * Request code for CouponActivity; onActivityResult pairs it with RESULT_OK.
	 */
	public static final int CouponActivity_OK = 2;
	/**
	 * Every load, click and launched screen is keyed to this id, read from the "orderid" extra and
	 * restored from the saved state.
	 */
	private int intOrderID;
	/**
	 * Points at mRptInfo.repair_list after each redraw; null until the first successful load,
	 * which the adapter's getCount treats as zero rows.
	 */
	private List<DevRepairInfo> repair_list;
	/**
	 * Used both as the request code for CancelOderActivity and as the result code that closes this
	 * screen.
	 */
	public static final int CancelOderActivity_OK = 1;

	/**
	 * One Timer per screen, cancelled and set to null in onDestroy; only the task is replaced
	 * between ticks.
	 */
	private Timer mTimer = new Timer();
	private TimerTask mTimerTask = null;

	//用于接收定时器任务传来的消息
	private HandlerUpdate mHandlerUpdate;
	private boolean mIsFirst = true;

	/**
	 * Replaces any running ticker, so at most one task is scheduled. Delay 0 makes the first tick
	 * fire at once, then every 30000 ms.
	 */
	public void startTimer() {
		stopTimer();
		// A reply that comes after onDestroy starts no ticker on the cancelled Timer.
		if (mTimer == null) {
			return;
		}
		// A new task each time because a TimerTask that has been cancelled cannot be scheduled
		// again.
		mTimerTask = new MyTimerTask();
		mTimer.schedule(mTimerTask, 0, 30000);
	}

	/**
	 * Cancels only the task and leaves the Timer alive, so startTimer can reuse it.
	 */
	public void stopTimer() {
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

	/**
	 * run() executes on the Timer's own thread, so it touches no views and only posts message 1 to
	 * the handler created on the main thread.
	 */
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			mHandlerUpdate.sendEmptyMessage(1);
		}
	}

	/**
	 * Message 1 adds a random 1 to 3 to the count: nextInt(3) yields 0 to 2, "% 4" leaves that as
	 * is, and +1 shifts it. Example: count 5 and nextInt 1 give 7, shown as "已发送给附近的7位师傅". The
	 * count is never reset, so it keeps rising across ticks and reloads.
	 */
	private void handlerUpdateMessage(Message msg) {
		switch (msg.what) {
			case 1: {
				Random random = new Random();
				mNumMatserNear += random.nextInt(3) % 4 + 1;
				TextView_order_prompt.setText("已发送给附近的" + mNumMatserNear + "位师傅");
				break;
			}
		}
	}

	/**
	 * The handler is created before anything can start the timer; initView must run before
	 * initData and before any reload, since every redraw uses the views it finds. The order itself
	 * is loaded in onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_order_detail);
		BCDispatch.getInstance().register(this);
		mHandlerUpdate = new HandlerUpdate(this);

		initView();
		initData();
	}

	/**
	 * Unregisters from BCDispatch, cancels the Timer (ending its thread), nulls it so a late reply
	 * cannot start a new ticker, and drops queued tick messages so none reach the views after
	 * destroy.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BCDispatch.getInstance().unRegister(this);
		mTimer.cancel();
		mTimer = null;
		mHandlerUpdate.removeCallbacksAndMessages(null);
	}

	/**
	 * Any dispatched task, whatever its data, reloads this order; the dialog flag is the current
	 * mIsFirst, which is false after the first onResume.
	 */
	@Override
	public Boolean processMsg(BCTask task, Object... data) {
		getDetailForOrder(intOrderID, mIsFirst);
		return false;
	}

	/**
	 * Wires the top bar, the master block and the clickable rows to onClick, and attaches the
	 * repair list adapter.
	 */
	private void initView() {

		showTopView(true);
		setTopTitleText("订单详情");
		getTopLeftImageView().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The right menu icon starts hidden; onRefreshStatu shows it only for statuses where the
		// order may still be cancelled from the popup.
		getTopRightImageView().setVisibility(View.GONE);
		getTopRightImageView().setImageDrawable(getResources().getDrawable(R.drawable.btn_caidananniu));
		getTopRightImageView().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shouwRight(v);
			}
		});

		relative_info_master = (RelativeLayout) findViewById(R.id.relative_info_master);
		workerInformation = (WorkerInformation) findViewById(R.id.workerInformation);

		LinearLayout ll_worker = (LinearLayout) findViewById(R.id.ll_worker);
		ll_worker.setOnClickListener(this);
		// Mirrors the pressed state onto relative_info_master so the whole master block
		// highlights; returning false lets the click still reach onClick.
		ll_worker.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					relative_info_master.setPressed(true);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					relative_info_master.setPressed(false);
				}
				return false;
			}
		});

		// The head image goes through onClick as well, which opens the image viewer with
		// masterPhoto.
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
		but_order_confirm.setTag(AUTH_ADMINISTOR);

		ll_help.setOnClickListener(this);
		Image_call_master = (ImageView) findViewById(R.id.Image_call_master);
		Image_call_master.setOnClickListener(this);
		relative_coupon = (RelativeLayout) findViewById(R.id.relative_coupon);
		relative_coupon.setOnClickListener(this);
		TextView_coupon = (TextView) findViewById(R.id.TextView_Coupon);
		relative_money = (RelativeLayout) findViewById(R.id.relative_money);
		relative_money.setOnClickListener(this);
		findViewById(R.id.ll_record).setOnClickListener(this);
		relative_operation = (RelativeLayout) findViewById(R.id.relative_operation);
		mListView_order = (ListView) findViewById(R.id.list_order);

		myAdapter = new MyAdapter();
		mListView_order.setAdapter(myAdapter);

	}

	/**
	 * The "orderid" extra arrives as a string and is converted with ByteUtil.convertToInt.
	 */
	private void initData() {
		if (getIntent() != null) {
			String orderid = getIntent().getStringExtra("orderid");
			intOrderID = ByteUtil.convertToInt(orderid);
			LogUtil.i(TAG, "Order ID: " + intOrderID);
		}
	}

	/**
	 * Gives the ListView a fixed height of 125 dp per row so all rows show inside the ScrollView.
	 * Example: 3 rows at density 2.0 give 250 px each, 750 px in all. repair_list must be non-null
	 * here.
	 */
	private void onSetListViewHeigh() {
		ViewGroup.LayoutParams lp = mListView_order.getLayoutParams();
		lp.height = dip2px(this, 125) * repair_list.size();
		mListView_order.setLayoutParams(lp);
	}

	/**
	 * Rounds to nearest by adding 0.5 before truncating: 125 dp at density 1.5 is 187.5, plus 0.5
	 * is 188 px.
	 */
	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Inverse of dip2px with the same rounding: 188 px at density 1.5 gives 125.33 + 0.5,
	 * truncated to 125 dp.
	 */
	private int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Rows are built straight from repair_list; getItem and getItemId return placeholders, and
	 * each row's click opens the device detail for its position.
	 */
	private class MyAdapter extends BaseAdapter {

		/**
		 * Kept as a field but reassigned on every getView call, either freshly built or taken from
		 * the recycled view's tag.
		 */
		ViewHolder holder;

		@Override
		public int getCount() {
			return repair_list == null ? 0 : repair_list.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {

			// With no rows getCount is 0, so this early return is only reached if the list empties
			// between count and bind.
			if (repair_list == null || repair_list.size() == 0) {
				return convertView;
			}

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(Act_Order_Detail.this, R.layout.item_repair_order, null);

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

			//查看是否有未完成维修记录
			Report.report_status status = Report.report_status.valueOf(ByteUtil.convertToInt(mRptInfo.status));
			if (status.ordinal() > Report.report_status.report_status_submit.ordinal()
					&& status.ordinal() != Report.report_status.report_status_wait_resolve.ordinal()) {
				holder.text_history.setVisibility(View.VISIBLE);
			} else {
				holder.text_history.setVisibility(View.GONE);
			}

			DevRepairInfo itemOrder = repair_list.get(position);

			// Display name: the device's own name if set, otherwise brand description, "-" and
			// model, with "其他" when no brand is found. Example: empty name and brand, model "X1"
			// give "其他-X1".
			String mmm = "";
			if (TextUtils.isEmpty(itemOrder.name)) {
				String brand = ConfUtils.getBrandDescript(ByteUtil.convertToInt(itemOrder.dev_type), ByteUtil.convertToInt(itemOrder.brand));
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

			// brief_desc is a comma list of fault option ids; empty pieces are skipped. Fault
			// options fill the four tags first in repair_color, then option2, if positive, takes
			// the next tag in maintain_color, and leftover tags go INVISIBLE so the layout keeps
			// its space. Example: "3,,7" with option2 2 fills tags 0 and 1 with faults, tag 2 with
			// the maintain option, tag 3 hidden.
			String[] quess = itemOrder.brief_desc == null ? new String[0] : itemOrder.brief_desc.split(",");
			int k = 0;
			try {
				for (int j = 0; j < quess.length; j++) {
					if (TextUtils.isEmpty(quess[j])) {
						continue;
					} else {
						holder.tv_que[k].setText(ConfUtils.getConfForFaultOption(
								ByteUtil.convertToInt(quess[j]),
								ByteUtil.convertToInt(itemOrder.dev_type)));
						holder.tv_que[k].setBackgroundResource(R.drawable.selector_item_que_des_focu);
						holder.tv_que[k].setTextColor(getResources().getColor(R.color.repair_color));
						holder.tv_que[k].setVisibility(View.VISIBLE);
						k++;
					}
				}

				if (ByteUtil.convertToInt(itemOrder.option2) > 0) {
					holder.tv_que[k].setText(ConfUtils.getConfForMainOption(
							ByteUtil.convertToInt(itemOrder.option2),
							ByteUtil.convertToInt(itemOrder.dev_type)));
					holder.tv_que[k].setBackgroundResource(R.drawable.selector_item_que_des_focu);
					holder.tv_que[k].setTextColor(getResources().getColor(R.color.maintain_color));
					holder.tv_que[k].setVisibility(View.VISIBLE);
					k++;
				}

				for (int i = k; i < 4; i++) {
					holder.tv_que[i].setVisibility(View.INVISIBLE);
				}

			} catch (Exception e) {
				for (int i = 0; i < 4; i++) {
					holder.tv_que[i].setVisibility(View.INVISIBLE);
				}
			}

			// A fresh listener on every bind, so a recycled view opens the position it now shows.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onStartActDetail(position);
				}
			});

			return convertView;
		}

		/**
		 * 跳转界面  故障详情页
		 *
		 * @param position
		 */
		private void onStartActDetail(int position) {

			DevNewOrder mOrder = new DevNewOrder();
			mOrder.type = ByteUtil.convertToInt(repair_list.get(position).type);
			mOrder.devid = ByteUtil.convertToInt(repair_list.get(position).devid);
			mOrder.maintainId = ByteUtil.convertToInt(repair_list.get(position).option2);

			// A failed dev_type conversion is ignored and leaves the field at its default.
			try {
				mOrder.dev_type = ByteUtil.convertToInt(repair_list.get(position).dev_type);
			} catch (Exception e) {

			}

			String mmm = "";
			if (TextUtils.isEmpty(repair_list.get(position).name)) {
				String brand = ConfUtils.getBrandDescript(ByteUtil.convertToInt(repair_list.get(position).dev_type), ByteUtil.convertToInt(repair_list.get(position).brand));
				if (TextUtils.isEmpty(brand)) {
					brand = "其他";
				}

				mmm += brand;
				mmm += "-";
				mmm += repair_list.get(position).model;
			} else {
				mmm += repair_list.get(position).name;
			}
			mOrder.name = mmm;

			mOrder.sn = repair_list.get(position).serial_no;
			mOrder.userDes = repair_list.get(position).user_desc;

			// 获取图片地址
			Gson gson = new Gson();
			// The attachment field is JSON with a pic list; each entry's url goes into imgs in
			// order. When parsing yields null, imgs is left unset.
			Attachment atta = gson.fromJson(repair_list.get(position).attachment, Attachment.class);
			if (atta != null) {
				mOrder.imgs = new String[atta.pic.size()];
				for (int j = 0; j < atta.pic.size(); j++) {
					mOrder.imgs[j] = atta.pic.get(j).url;
				}
			}

			// fixId gets one slot per comma piece, empty pieces included; a piece whose conversion
			// throws keeps the int default 0 in its slot.
			if (repair_list.get(position).brief_desc != null) {
				String[] quess = repair_list.get(position).brief_desc.split(",");
				if (quess != null && quess.length > 0) {
					mOrder.fixId = new int[quess.length];
					for (int i = 0; i < quess.length; i++) {
						try {
							mOrder.fixId[i] = ByteUtil.convertToInt(quess[i]);
						} catch (Exception e) {
							continue;
						}
					}
				}
			}

			Report.report_status status = Report.report_status.valueOf(ByteUtil.convertToInt(mRptInfo.status));

			Intent intent = new Intent(Act_Order_Detail.this, Act_Order_Device_Detail.class);
			intent.putExtra("device", mOrder);
			intent.putExtra("rptid", intOrderID);
			// The status is passed as its enum ordinal, not its protocol value.
			intent.putExtra("status", status.ordinal());

			startActivity(intent);
		}

		class ViewHolder {
			TextView eqName;
			TextView tv_number;
			TextView text_history;
			TextView[] tv_que;
		}
	}

	/**
	 * Central redraw. It hides the loading dialog, stops the ticker (onRefreshStatu restarts it
	 * for waiting orders), reloads the user id and role, then fills every field from mRptInfo and
	 * ends in onRefreshStatu. If mRptInfo is null only the first steps run.
	 */
	private void onRefreshData() {

		hideLoadingDialog();

		stopTimer();
		mMyuserId = "" + AccountManager.getInstance().getUser().uid;
		// Only enterprise users of eid_type 0 take their role from the enterprise info; others
		// keep the last value, AUTH_ADMINISTOR at first.
		if (AccountManager.getInstance().getUser().eid_type == 0) {
			mIntAuth = AccountManager.getInstance().getEntInfo().auth;
		}
		if (mRptInfo != null) {
			LogUtil.i(TAG, "mRptInfo:" + new Gson().toJson(mRptInfo));
			if (mRptInfo.creator.equals(String.valueOf(AccountManager.getInstance().getUser().uid))) {
				ll_help.setVisibility(View.VISIBLE);
			} else {
				ll_help.setVisibility(View.GONE);
			}

			//刷新维修设备列表
			repair_list = mRptInfo.repair_list;
			onSetListViewHeigh();
			myAdapter.notifyDataSetChanged();
			((ScrollView) findViewById(R.id.scrollView1)).smoothScrollTo(0, 10);

			//刷新状态数据
			Report.report_status statu = Report.report_status.valueOf(ByteUtil.convertToInt(mRptInfo.status));
			//判断是已做否到达

			if (OrderManager.getInstance().JudgeArrived(mRptInfo) && statu == Report.report_status.report_status_confirm_part) {
				statu = Report.report_status.report_status_master_departure;
			}
			//根据具体状态 进行界面重新绘制
			if (TextUtils.isEmpty(mRptInfo.cphone)) {
				TextView_order_contacts.setText(mRptInfo.cname);
			} else {
				TextView_order_contacts.setText(mRptInfo.cname + "  " + AppUtil.formatPhone(mRptInfo.cphone));
			}
			TextView_order_no.setText(mRptInfo.rptno);
			// The string "0" means no appointment and hides the time row; any other value is
			// parsed as a numeric timestamp and formatted as "yyyy-MM-dd HH:mm".
			if (mRptInfo.appointment.equals("0")) {
				findViewById(R.id.linear_time).setVisibility(View.GONE);
			} else {
				findViewById(R.id.linear_time).setVisibility(View.VISIBLE);
				long timestamp = Long.parseLong(mRptInfo.appointment);
				String time = DateUtil.getDateToStringWithFormat(timestamp, "yyyy-MM-dd HH:mm");
				TextView_order_time.setText(time);
			}

			// Any exception in this block skips its remaining steps, such as the address, and is
			// only logged; onRefreshStatu below still runs. The master info is set before it.
			try {
				// Total in hundredths: car fare plus upkeep plus the part cost from OrderManager.
				// Example: 3000 + 2000 + 5000 = 10000, drawn as ¥100. The status branches redraw
				// TextView_money as money / 100.0, so this text shows only for statuses that do
				// not.
				money = ByteUtil.convertToInt(mRptInfo.car_fare) + ByteUtil.convertToInt(mRptInfo.upkeep);
				money += OrderManager.getInstance().calTotalPartCost(mRptInfo);

				TextView_money.setText("￥" + AppUtil.formatNumber(money, 100));

				//填充 师傅信息
				masterPhoto = Constant.mst_image_url + mRptInfo.master + ".jpg";
				workerInformation.setWorkerHead(masterPhoto);
				workerInformation.setWorkerName(mRptInfo.name);
				workerInformation.setWorkerScore(ByteUtil.convertToDouble(mRptInfo.mstscore));

				// The address is JSON whose "C" value is split on "=": "A=B" is shown as "A(B)", a
				// value without "=" is shown whole.
				JSONObject json = new JSONObject(mRptInfo.address);
				String[] strAddress = json.getString("C").split("=");
				if (strAddress.length > 1) {
					TextView_order_address.setText(strAddress[0] + "(" + strAddress[1] + ")");
				} else {
					TextView_order_address.setText(strAddress[0]);
				}

				TextView_order_prompt.setTextColor(getResources().getColor(R.color.product_color_black1));

			} catch (Exception e) {
				LogUtil.e(TAG, "[onRefreshData] Exception: " + e);
			}

			onRefreshStatu(statu);
		}
	}

	/**
	 * Switches on the possibly adjusted status. Each case sets which of the master, operation,
	 * money and coupon rows show, the two status lines, the prompt, the right menu icon and the
	 * button. Statuses with no case leave the views as they were.
	 */
	private void onRefreshStatu(Report.report_status statu) {

		switch (statu) {

			// wait_resolve shares the waiting screen with submit; only these two start the
			// nearby-masters ticker.
			case report_status_wait_resolve:

			case report_status_submit: {

				LogUtil.i(TAG, "待接单");

				MobclickAgent.onEvent(this, "orderDetail_1002");

				startTimer();

				relative_info_master.setVisibility(View.GONE);
				relative_operation.setVisibility(View.VISIBLE);
				relative_money.setVisibility(View.GONE);
				relative_coupon.setVisibility(View.GONE);
				getTopRightImageView().setVisibility(View.INVISIBLE);

				TextView_order_statu1.setText(mRptInfo.cname + "已提交订单");
				TextView_order_statu2.setText("待接单");

				// Someone else's order: only an administrator keeps the cancel button; for others
				// the row is hidden and the break skips the button styling.
				if (!mRptInfo.creator.equals(mMyuserId)) {
					if (!(mIntAuth == AUTH_ADMINISTOR)) {
						relative_operation.setVisibility(View.GONE);
						break;
					}
				}

				but_order_confirm.setBackgroundResource(R.drawable.selector_button_order);
				but_order_confirm.setText("取消订单");
				but_order_confirm.setTextColor(getResources().getColor(R.color.color_font_gray_8f8f8f));
				break;
			}

			case report_status_master_fixed:

			// Both fixed statuses show the master and a "待报价" screen, with the same cancel rule as
			// the waiting case.
			case report_status_report_fixed: {
				LogUtil.i(TAG, "待报价");

				MobclickAgent.onEvent(this, "orderDetail_1003");

				relative_info_master.setVisibility(View.VISIBLE);
				relative_operation.setVisibility(View.VISIBLE);
				relative_coupon.setVisibility(View.GONE);
				relative_money.setVisibility(View.GONE);
				getTopRightImageView().setVisibility(View.INVISIBLE);

				TextView_order_statu2.setText("待报价");
				TextView_order_statu1.setText(mRptInfo.name + "师傅已接单");
				TextView_order_prompt.setText("会尽快联系您进行报价");

				if (!mRptInfo.creator.equals(mMyuserId)) {
					if (!(mIntAuth == AUTH_ADMINISTOR)) {
						relative_operation.setVisibility(View.GONE);
						break;
					}
				}

				but_order_confirm.setBackgroundResource(R.drawable.selector_button_order);
				but_order_confirm.setText("取消订单");
				but_order_confirm.setTextColor(getResources().getColor(R.color.color_font_gray_8f8f8f));
				break;
			}

			// Waiting for the quote to be accepted. OrderManager.JudgeArrived picks the wording: a
			// changed quote after arrival ("修改了报价") or a first quote. The time labels are painted
			// in the theme color; agreeing to the quote in onClickButton paints them back.
			case report_status_submit_part: {
				LogUtil.i(TAG, "等待确认");

				MobclickAgent.onEvent(this, "orderDetail_1004");

				relative_info_master.setVisibility(View.VISIBLE);
				relative_operation.setVisibility(View.VISIBLE);
				relative_coupon.setVisibility(View.GONE);
				relative_money.setVisibility(View.VISIBLE);
				getTopRightImageView().setVisibility(View.VISIBLE);


				if (OrderManager.getInstance().JudgeArrived(mRptInfo)) {
					TextView_order_statu2.setText("待服务");
					TextView_order_statu1.setText(mRptInfo.name + "修改了报价");
					TextView_order_prompt.setText("师傅修改了报价，请尽快确认");
				} else {
					TextView_order_statu2.setText("待确认");
					TextView_order_statu1.setText(mRptInfo.name + "已接单");
					TextView_order_prompt.setText("师傅提交了报价，请尽快确认");
				}

				// Creator or administrator gets the pressed-style "同意报价" button; anyone else loses
				// the operation row.
				if (!mRptInfo.creator.equals(mMyuserId) && !(mIntAuth == AUTH_ADMINISTOR)) {
					relative_operation.setVisibility(View.GONE);
				} else {
					but_order_confirm.setBackgroundResource(R.drawable.selector_button_order_press);
					but_order_confirm.setTextColor(getResources().getColor(R.color.color_white));
					but_order_confirm.setText("同意报价");
				}

				TextView_money.setVisibility(View.VISIBLE);
				// Double concatenation: money 12345 shows "￥123.45", and 10000 shows "￥100.0".
				TextView_money.setText("￥" + money / 100.0);
				TextView_money.setTextColor(getResources().getColor(R.color.them_color));
				TextView_order_time.setTextColor(getResources().getColor(R.color.them_color));
				((TextView) findViewById(R.id.TextView_order_time_prompt)).setTextColor(getResources().getColor(R.color.them_color));

				// The right menu, holding the cancel entry, stays visible only for the creator or
				// an administrator.
				if (!mRptInfo.creator.equals(mMyuserId)) {
					if (!(mIntAuth == AUTH_ADMINISTOR)) {
						getTopRightImageView().setVisibility(View.INVISIBLE);
						break;
					}
				}

				getTopRightImageView().setVisibility(View.VISIBLE);

				break;
			}

			// Quote accepted, waiting for the visit; no action button, and the cancel menu follows
			// the same creator or administrator rule.
			case report_status_confirm_part: {
				MobclickAgent.onEvent(this, "orderDetail_1005");

				relative_info_master.setVisibility(View.VISIBLE);
				relative_operation.setVisibility(View.GONE);
				relative_coupon.setVisibility(View.GONE);
				relative_money.setVisibility(View.VISIBLE);
				getTopRightImageView().setVisibility(View.VISIBLE);

				TextView_order_statu2.setText("待上门");
				TextView_order_statu1.setText(mRptInfo.name + "已同意报价");
				TextView_order_prompt.setText("师傅会尽快上门，请耐心等待");

				TextView_money.setVisibility(View.VISIBLE);
				TextView_money.setText("￥" + money / 100.0);

				if (!mRptInfo.creator.equals(mMyuserId)) {
					if (!(mIntAuth == AUTH_ADMINISTOR)) {
						getTopRightImageView().setVisibility(View.INVISIBLE);
						break;
					}
				}

				getTopRightImageView().setVisibility(View.VISIBLE);

				break;
			}

			// Master set off or arrived, including confirm_part orders remapped in onRefreshData;
			// shown as "待服务" with the same menu rule.
			case report_status_master_departure:

			case report_status_master_arrived: {
				MobclickAgent.onEvent(this, "orderDetail_1006");

				relative_info_master.setVisibility(View.VISIBLE);
				relative_operation.setVisibility(View.GONE);
				relative_coupon.setVisibility(View.GONE);
				relative_money.setVisibility(View.VISIBLE);
				getTopRightImageView().setVisibility(View.VISIBLE);

				TextView_order_statu2.setText("待服务");
				TextView_order_statu1.setText(mRptInfo.name + "已出发");
				TextView_order_prompt.setText("师傅会尽快联系您，进行设备服务");

				TextView_money.setVisibility(View.VISIBLE);
				TextView_money.setText("￥" + money / 100.0);

				if (!mRptInfo.creator.equals(mMyuserId)) {
					if (!(mIntAuth == AUTH_ADMINISTOR)) {
						getTopRightImageView().setVisibility(View.INVISIBLE);
						break;
					}
				}

				getTopRightImageView().setVisibility(View.VISIBLE);

				break;
			}

			// Service done, waiting for acceptance; creator or administrator gets "验收通过", others
			// lose the operation row.
			case report_status_repair_end: {
				MobclickAgent.onEvent(this, "orderDetail_1007");

				relative_info_master.setVisibility(View.VISIBLE);
				relative_operation.setVisibility(View.VISIBLE);
				relative_coupon.setVisibility(View.GONE);
				relative_money.setVisibility(View.VISIBLE);
				but_order_confirm.setVisibility(View.VISIBLE);
				getTopRightImageView().setVisibility(View.INVISIBLE);

				TextView_order_statu2.setText("待验收");
				TextView_order_statu1.setText(mRptInfo.name + "已完成服务");
				TextView_order_prompt.setText("请您验收");

				if (!mRptInfo.creator.equals(mMyuserId) && !(mIntAuth == AUTH_ADMINISTOR)) {
					relative_operation.setVisibility(View.GONE);
				} else {
					but_order_confirm.setBackgroundResource(R.drawable.selector_button_order_press);
					but_order_confirm.setTextColor(getResources().getColor(R.color.color_white));
					but_order_confirm.setText("验收通过");
				}

				TextView_money.setVisibility(View.VISIBLE);
				TextView_money.setText("￥" + money / 100.0);

				break;
			}

			// Accepted, waiting for payment. The coupon row shows, and the pay button stays for
			// administrators, finance users or any user of eid_type 1, whether or not they created
			// the order. The "呼叫财务人员" prompt is for eid_type 0 users only.
			case report_status_confirm_end: {

				MobclickAgent.onEvent(this, "orderDetail_1008");

				relative_info_master.setVisibility(View.VISIBLE);
				relative_coupon.setVisibility(View.VISIBLE);
				relative_money.setVisibility(View.VISIBLE);
				getTopRightImageView().setVisibility(View.INVISIBLE);
				but_order_confirm.setVisibility(View.VISIBLE);

				TextView_order_statu2.setText("待支付");
				TextView_order_statu1.setText(mRptInfo.cname + "已验收完成");
				if (AccountManager.getInstance().getUser().eid_type == 0) {
					TextView_order_prompt.setText("呼叫财务人员");
				} else {
					TextView_order_prompt.setText("");
				}

				but_order_confirm.setBackgroundResource(R.drawable.selector_button_order_press);
				but_order_confirm.setTextColor(getResources().getColor(R.color.color_white));
				but_order_confirm.setText("去支付");

				if (!(mIntAuth == AUTH_ADMINISTOR) && !(mIntAuth == AUTH_FINANCE) &&
						!(AccountManager.getInstance().getUser().eid_type == 1)) {
					relative_operation.setVisibility(View.GONE);
					break;
				}
				relative_operation.setVisibility(View.VISIBLE);
				break;
			}

			// Paid. The coupon row shows only when coupon_money is positive, and the paid amount
			// is (money - coupon_money) / 100.0: 10000 minus 2000 gives "实付80.0元". Only the
			// creator keeps the "去评价" button.
			case report_status_pay_finished: {
				relative_info_master.setVisibility(View.VISIBLE);
				but_order_confirm.setVisibility(View.VISIBLE);
				relative_coupon.setVisibility(View.VISIBLE);
				getTopRightImageView().setVisibility(View.INVISIBLE);

				TextView_order_statu2.setText("完成");

				if (coupon_money <= 0) {
					relative_coupon.setVisibility(View.GONE);
				} else {
					relative_coupon.setVisibility(View.VISIBLE);
				}
				double cash = (money - coupon_money) / 100.0;
				TextView_order_statu1.setText(mRptInfo.cname + "实付" + cash + "元，订单完成");
				TextView_order_prompt.setText("匿名评价师傅，我们会为你做得更好");
				TextView_order_prompt.setTextColor(getResources().getColor(R.color.color_orange));

				if (!mRptInfo.creator.equals(String.valueOf(AccountManager.getInstance().getUser().uid))) {
					relative_operation.setVisibility(View.GONE);
					break;
				}

				but_order_confirm.setBackgroundResource(R.drawable.selector_button_order_press);
				but_order_confirm.setTextColor(getResources().getColor(R.color.color_white));
				but_order_confirm.setText("去评价");
				break;
			}

			// Already rated: same paid text, a grey "已评价" button that opens the evaluation view,
			// and the master, money and operation rows keep whatever visibility they last had.
			case report_status_user_appraised: {

				getTopRightImageView().setVisibility(View.INVISIBLE);

				if (coupon_money <= 0) {
					relative_coupon.setVisibility(View.GONE);
				} else {
					relative_coupon.setVisibility(View.VISIBLE);
				}

				double cash = (money - coupon_money) / 100.0;
				TextView_order_statu1.setText(mRptInfo.cname + "实付" + cash + "元，订单完成");
				TextView_order_statu2.setText("完成");

				TextView_order_prompt.setText("感谢评价，我们会为你做得更好");

				but_order_confirm.setBackgroundResource(R.drawable.selector_button_order);
				but_order_confirm.setTextColor(getResources().getColor(R.color.color_font_gray_8f8f8f));
				but_order_confirm.setText("已评价");
				break;
			}

			// Expired: every row is hidden, and onClick ignores all clicks for this status.
			case report_status_unresolvable: {
				relative_info_master.setVisibility(View.GONE);
				relative_operation.setVisibility(View.GONE);
				relative_money.setVisibility(View.GONE);
				relative_coupon.setVisibility(View.GONE);
				getTopRightImageView().setVisibility(View.INVISIBLE);

				TextView_order_statu2.setText("已过期");

				TextView_order_statu1.setText("该订单已过期");

				TextView_order_prompt.setText(" ");

				break;
			}

			// Cancelled: the money row stays only when a positive total was computed.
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
				break;
			}
		}

	}

	//页面恢复
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The order id is read back before super so the static mRptInfo can be checked against
		// it. Another order's data, or none, is not drawn; onResume reloads this order.
		intOrderID = savedInstanceState.getInt("orderid");
		super.onRestoreInstanceState(savedInstanceState);
		if (mRptInfo != null && ByteUtil.convertToInt(mRptInfo.rptid) == intOrderID) {
			onRefreshData();
		}
	}

	//保存状态 以便于恢复
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the order id is saved; onRestoreInstanceState checks the static mRptInfo against
		// it.
		outState.putInt("orderid", intOrderID);
		super.onSaveInstanceState(outState);
	}

	/**
	 * 显示 PopupWindow
	 *
	 * @param view
	 */
	private void shouwRight(View view) {
		View popuView = View.inflate(this, R.layout.popwindow_cancel, null);
		TextView tv_cancel = (TextView) popuView.findViewById(R.id.pop_tv_cancel);
		tv_cancel.setOnClickListener(this);
		PopupWindowUtil.showPopupWindowBgDark(this, view, popuView);
	}

	/**
	 * Clicks do nothing until mRptInfo is loaded and belongs to this order, since the static field
	 * can hold another screen's order.
	 */
	@Override
	public void onClick(View v) {
		if (mRptInfo == null || ByteUtil.convertToInt(mRptInfo.rptid) != intOrderID) {
			return;
		}
		Report.report_status status = Report.report_status.valueOf(ByteUtil.convertToInt(mRptInfo.status));
		switch (status) {
			case report_status_unresolvable:
				return;
		}
		Intent intent = null;
		switch (v.getId()) {
			case R.id.pop_tv_cancel:// 取消订单
				PopupWindowUtil.dismiss();
				onCancelOrder();
				break;
			case R.id.ll_help:
				// issethelp 0 opens WorkerHelpRadioActivity, any other value
				// WorkerHelpSeeActivity; both get the order id and the master's phone.
				if (mRptInfo.issethelp == 0) {
					intent = new Intent(this, WorkerHelpRadioActivity.class);
				} else {
					intent = new Intent(this, WorkerHelpSeeActivity.class);
				}
				intent.putExtra("orderID", intOrderID);
				intent.putExtra("masterPhone", mRptInfo.phone);
				startActivity(intent);
				break;
			case R.id.but_order_confirm:
				onClickButton();
				break;
			case R.id.relative_coupon://进入优惠卷界面
				// The coupon picker opens only while the order waits for payment; its result comes
				// back under CouponActivity_OK.
				if (status.ordinal() == Report.report_status.report_status_confirm_end.ordinal()) {
					intent = new Intent(getApplicationContext(), CouponActivity.class);
					intent.putExtra("rptid", mRptInfo.rptid);
					startActivityForResult(intent, CouponActivity_OK);
				}
				break;
			case R.id.Image_call_master:
				onCallMaster();
				break;

			case R.id.worker_image:
				intent = new Intent(getApplicationContext(), ImageBrowserActivity.class);
				intent.putExtra("url", masterPhoto);
				startActivity(intent);
				break;

			case R.id.ll_worker:
				intent = new Intent(Act_Order_Detail.this, WorkerDetailsActivity.class);
				intent.putExtra("head", Constant.mst_image_url + mRptInfo.master + ".jpg");
				intent.putExtra("masterID", mRptInfo.master);
				intent.putExtra("orderID", intOrderID);
				startActivity(intent);
				break;

			case R.id.relative_money:
				// The money breakdown and the record list do nothing while the order is still in
				// the submit status.
				if (status.ordinal() == Report.report_status.report_status_submit.ordinal()) {
					break;
				}
				intent = new Intent(Act_Order_Detail.this, AffirmOfferDetailActivity.class);
				intent.putExtra("sum", money);
				intent.putExtra("orderid", intOrderID);
				startActivity(intent);
				break;

			case R.id.ll_record:
				if (status.ordinal() == Report.report_status.report_status_submit.ordinal()) {
					break;
				}
				intent = new Intent(Act_Order_Detail.this, OrderOptionRecordActivity.class);
				intent.putExtra("orderid", intOrderID);
				startActivity(intent);
				break;

			default:
				break;
		}
	}

	/**
	 * Reloads the order on every resume, so changes made in screens opened from here show on
	 * return. The loading dialog is shown only on the first resume; mIsFirst is cleared after the
	 * call, and later reloads run silently.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); //统计页面
		MobclickAgent.onResume(this);      //统计时长
		MobclickAgent.onEvent(this, "orderDetail_1001");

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
	 * 点击按钮之后所执行的操作
	 */
	private void onClickButton() {

		Report.report_status status = Report.report_status.valueOf(ByteUtil.convertToInt(mRptInfo.status));
		switch (status) {
			case report_status_wait_resolve:
			case report_status_submit://取消订单
			case report_status_master_fixed:
			case report_status_report_fixed: {
				onCancelOrder();
				break;
			}
			case report_status_submit_part: //同意报价
				// Sends the confirm-quote operation and returns the time labels to black, undoing
				// the theme color set for submit_part.
				SendOperationQuest(Report.report_operation.report_op_confirm_part);
				TextView_order_time.setTextColor(getResources().getColor(R.color.product_color_black1));
				((TextView) findViewById(R.id.TextView_order_time_prompt)).setTextColor(getResources().getColor(R.color.product_color_black1));
				break;
			case report_status_repair_end:// 验收通过
				SendOperationQuest(Report.report_operation.report_op_confirm_end);
				break;
			case report_status_confirm_end:// 去支付
			{
				MobclickAgent.onEvent(this, "orderDetail_1009");
				//当使用优惠卷后 直接默认使用当前优惠卷
				if (mRptInfo.c_id == 0 && !TextUtils.isEmpty(coupon_id)) {
					onUseCoupon(coupon_id);
				} else {
					Intent intent = new Intent(this, PayChannelActivity.class);
					intent.putExtra("id", String.valueOf(intOrderID));
					intent.putExtra("coupon_money", coupon_money);
					startActivityForResult(intent, 100);
				}
				break;
			}
			case report_status_pay_finished://去评价
			{
				// Only the creator can open the anonymous evaluation.
				if (mRptInfo.creator.equals(String.valueOf(AccountManager.getInstance().getUser().uid))) {

					Intent intent = new Intent(this, AnonymityEvaluationActivity.class);
					intent.putExtra("masterName", mRptInfo.name);
					intent.putExtra("masterHead", masterPhoto);
					intent.putExtra("masterScore", mRptInfo.mstscore);
					intent.putExtra("orderID", intOrderID);
					startActivity(intent);
				}
				break;
			}

			case report_status_user_appraised://评价完成
			{
				Intent intent = new Intent(this, WorkerEvaluationActivity.class);

				intent.putExtra("masterName", mRptInfo.name);
				intent.putExtra("masterHead", masterPhoto);
				intent.putExtra("masterScore", mRptInfo.mstscore);
				intent.putExtra("masterID", mRptInfo.master);
				intent.putExtra("orderID", intOrderID);
				startActivity(intent);
				break;
			}
		}
	}

	/**
	 * 发送服务到后台
	 *
	 * @param nOpin
	 */
	private void SendOperationQuest(Report.report_operation nOpin) {

		showLoadingDialog();

		ClientManage.getInstance().Send_OrderOperate(String.valueOf(intOrderID), nOpin, "", new SocketCallback() {
			@Override
			public void onSended() {

			}

			@Override
			public void onSuccess(GeneratedMessage head, byte[] body) {
				hideLoadingDialog();

				Base.gybs_rsp_head hd = (Base.gybs_rsp_head) head;
				if (hd.getRet() != 0) {
					AppUtil.makeText(Act_Order_Detail.this, "操作失败 !");
				} else {
					try {
						Report.report_operation_rsp.parseFrom(body);
						getDetailForOrder(intOrderID, mIsFirst);
					} catch (Exception e) {
						e.printStackTrace();
						LogUtil.e(TAG, "[agree]: err ");
					}
				}
			}

			@Override
			public void onFailure(int nErrCode) {
				hideLoadingDialog();
				if (nErrCode == 2) {
					AppUtil.makeText(Act_Order_Detail.this, getResources().getString(R.string.server_error));
				}
				if (nErrCode == 1) {
					AppUtil.makeText(Act_Order_Detail.this, getResources().getString(R.string.server_error));
				}
			}
		});
	}

	/**
	 * Request code 1; onActivityResult closes this screen when the cancel screen returns result 1.
	 */
	private void onCancelOrder() {
		Intent intent = new Intent(this, CancelOderActivity.class);
		intent.putExtra("id", String.valueOf(intOrderID));
		startActivityForResult(intent, 1);
	}

	/**
	 * For users with an enterprise, only an administrator or the user whose phone equals the
	 * order's contact phone may call; others return silently. The CALL_PHONE permission is checked
	 * only after the user confirms, and when missing a toast is shown instead of asking for it.
	 */
	private void onCallMaster() {
		if (AccountManager.getInstance().isHaveEnt()) {

			String id = mRptInfo.cphone;
			String phone = AccountManager.getInstance().getUser().phone;
			if (mIntAuth != AUTH_ADMINISTOR && !id.equals(phone)) {
				return;
			}
		}

		final String number = mRptInfo.phone;

		String title = "拨打 " + number + " ?";

		CustomDialog.showDialogue(this, "", title, new CustomDialog.ButtonCallBack() {
			@Override
			public void onOk(View view) {
				if (ActivityCompat.checkSelfPermission(Act_Order_Detail.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					AppUtil.makeText(Act_Order_Detail.this, "操作失败 ");
					return;
				}
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
				startActivity(intent);
			}

			@Override
			public void onCancel(View view) {

			}
		});
	}

	/**
	 * Three results are handled: a confirmed cancel closes the screen, payment returning 101
	 * reloads the order, and a picked coupon stores its id, amount and prompt.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == CancelOderActivity_OK && resultCode == CancelOderActivity_OK) {
			finish();
		} else if (requestCode == 100 && resultCode == 101) //从PayChannelActivity中跳转过来
		{
			getDetailForOrder(intOrderID, mIsFirst);
		} else if (requestCode == CouponActivity_OK && resultCode == RESULT_OK) {
			coupon_id = data.getStringExtra("RESULT_KEY_ID");
			coupon_money = ByteUtil.convertToInt(data.getStringExtra("RESULT_KEY_MONEY"));
			coupon_prompt = data.getStringExtra("RESULT_KEY_PROMPT");

			// Only the coupon text changes here; the amounts on the page use the new coupon_money
			// at the next redraw.
			TextView_coupon.setText(coupon_prompt);
		}
	}

	/**
	 * Requests order info for one rptid and keeps only the entry whose rptid equals intOrderID. On
	 * a match it stores it in the static mRptInfo and goes on to GetCouponInfo, returning early so
	 * the loading dialog stays up until onRefreshData hides it. With no match, a non-zero ret or a
	 * parse error, the page is not redrawn and the dialog is hidden only when isFirst.
	 */
	private void getDetailForOrder(int ids, final boolean isFirst) {

		RequestParams params = new RequestParams();
		params.put("rptid", "" + ids);

		if (isFirst) {
			showLoadingDialog();
		}

		RequestClient.request(5001, C.php.get_rptinfos, params, new AsyncHttpResponseHandler_Coustom(this) {
			@Override
			public void onSuccess(int statusCode, String result) {
				super.onSuccess(statusCode, result);

				LogUtil.e(TAG, "[getRptRel] content: " + result);

				try {
					Gson gson = new Gson();
					RptDetailData detailData = gson.fromJson(result, RptDetailData.class);
					if (detailData.ret == 0) {
						for (RptData rl : detailData.data) {
							if (ByteUtil.convertToInt(rl.rptid) == intOrderID) {
								mRptInfo = rl;

								// The redraw happens only at the end of the coupon chain, so the
								// page shows the order and coupon together.
								GetCouponInfo(mRptInfo.c_id);//获取优惠券的基本信息
								return;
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
				hideLoadingDialog();
			}
		});
	}

	/**
	 * Binds the coupon to this order at the server, then opens payment whenever the reply parses.
	 * ret 0 passes coupon_money along; any other ret shows the coupon error and opens payment
	 * without a coupon amount. An unparsable reply or a failed request shows the server error and
	 * opens nothing.
	 */
	private void onUseCoupon(String Coupon_id) {
		RequestParams params = new RequestParams();
		params.put("uid", "" + AccountManager.getInstance().getUser().uid);// 用户id
		params.put("c_id", Coupon_id);
		params.put("rptid", mRptInfo.rptid);
		params.put("use_site", "1");
		showLoadingDialog();
		RequestClient.request(5002, C.php.coupon_use, params, new AsyncHttpResponseHandler_Coustom(this) {
			@Override
			public void onSuccess(int statusCode, String result) {
				super.onSuccess(statusCode, result);
				hideLoadingDialog();
				LogUtil.d(TAG, "[onUseCoupon] content: " + result);
				try {
					Intent intent = new Intent(Act_Order_Detail.this, PayChannelActivity.class);
					intent.putExtra("id", String.valueOf(intOrderID));

					JSONObject json = new JSONObject(result);
					int ret = json.getInt("ret");
					if (ret == 0) {
						intent.putExtra("coupon_money", coupon_money);
					} else {
						UseCouponError(ret);
					}
					startActivityForResult(intent, 100);
				} catch (Exception e) {
					LogUtil.e(TAG, "[useCoupon] Exception");
					AppUtil.makeText(Act_Order_Detail.this, getResources().getString(R.string.server_error));
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				hideLoadingDialog();
				AppUtil.makeText(Act_Order_Detail.this, getResources().getString(R.string.server_error));
			}
		});
	}

	/**
	 * Code 70013 gets its own message; every other code gets the generic "优惠券失效".
	 */
	private void UseCouponError(int error) {
		switch (error) {
			case 70013:
				AppUtil.makeText(this, "当天使用次数已满，优惠券失效! ");
				break;
			default:
				AppUtil.makeText(this, "优惠券失效! ");
				break;
		}
	}

	/**
	 * 获取优惠券的基本信息
	 */
	private void GetCouponInfo(final int c_id) {

		if (c_id <= 0 && TextUtils.isEmpty(coupon_id)) {
			getDefaultCoupon();
		} else {
			RequestParams params = new RequestParams();
			params.put("uid", "" + AccountManager.getInstance().getUser().uid);// 用户id
			params.put("c_id", c_id > 0 ? "" + c_id : coupon_id);
			RequestClient.request(5001, C.php.usr_coupon_getinfo, params, new AsyncHttpResponseHandler_Coustom(this) {
				@Override
				public void onSuccess(int statusCode, String result) {
					super.onSuccess(statusCode, result);
					LogUtil.d(TAG, "[GetCouponInfo] content: " + result);
					try {
						JSONObject jsonObj = new JSONObject(result);
						int ret = jsonObj.getInt("ret");
						if (ret == 0) {
							String data = jsonObj.getString("data");
							Gson gson = new Gson();
							CouponInfo.DataBean databean = gson.fromJson(data, CouponInfo.DataBean.class);

							coupon_id = databean.getC_id();
							coupon_money = ByteUtil.convertToInt(databean.getMoney());
							coupon_prompt = AppUtil.getCouponPrompt((databean.getMoney()), (databean.getUse_money()));
							TextView_coupon.setText(coupon_prompt);
							TextView_coupon.setTextColor(getResources().getColor(R.color.product_color_blue));

							// A coupon already bound to the order is locked: the arrow is hidden
							// and the row no longer responds to clicks. A picked one stays open.
							if (c_id > 0) {
								findViewById(R.id.imageview_coupon_look).setVisibility(View.INVISIBLE);
								relative_coupon.setEnabled(false);
							}
						}
					} catch (Exception e) {
						LogUtil.e(TAG, "[GetCouponInfo] Exception");
					}

					onRefreshData();
				}

				@Override
				public void onFailure(Throwable error, String content) {
					// On a failed lookup only a bound coupon resets the row to "无可用" and reopens
					// it; a chosen one keeps its earlier text.
					if (c_id > 0) {
						TextView_coupon.setText("无可用");
						TextView_coupon.setTextColor(getResources().getColor(R.color.product_color_gary));

						findViewById(R.id.imageview_coupon_look).setVisibility(View.VISIBLE);
						relative_coupon.setEnabled(true);
					}

					onRefreshData();
				}
			});
		}
	}

	/**
	 * A default coupon is asked for only while the order waits for payment; for any other status
	 * it redraws at once. Every reply path, success, empty data, parse error or failure, updates
	 * the coupon row and ends in onRefreshData.
	 */
	private void getDefaultCoupon() {

		Report.report_status status = Report.report_status.valueOf(ByteUtil.convertToInt(mRptInfo.status));
		if (status != Report.report_status.report_status_confirm_end) {
			onRefreshData();
			return;
		}

		RequestParams params = new RequestParams();
		params.put("uid", "" + AccountManager.getInstance().getUser().uid);// 用户id
		params.put("rptid", mRptInfo.rptid);
		params.put("use_site", "1");

		RequestClient.request(5001, C.php.usr_coupon_getdefault, params, new AsyncHttpResponseHandler_Coustom(this) {
			@Override
			public void onSuccess(int statusCode, String result) {
				super.onSuccess(statusCode, result);
				LogUtil.d(TAG, "[getDefaultCoupon] content: " + result);

				try {
					JSONObject jsonObj = new JSONObject(result);
					int ret = jsonObj.getInt("ret");
					if (ret == 0) {
						String data = jsonObj.getString("data");
						// Empty data means no default coupon applies: the row shows "无可用" but
						// stays clickable so one can still be picked.
						if (TextUtils.isEmpty(data)) {
							TextView_coupon.setText("无可用");
							TextView_coupon.setTextColor(getResources().getColor(R.color.product_color_gary));

							findViewById(R.id.imageview_coupon_look).setVisibility(View.VISIBLE);
							relative_coupon.setEnabled(true);
						} else {
							Gson gson = new Gson();
							CouponInfo.DataBean databean = gson.fromJson(data, CouponInfo.DataBean.class);

							// Filling coupon_id here makes later GetCouponInfo calls, with the
							// order's c_id still 0, look up this coupon by id instead of asking
							// for a default again.
							coupon_id = databean.getC_id();
							coupon_money = ByteUtil.convertToInt(databean.getMoney());
							coupon_prompt = AppUtil.getCouponPrompt((databean.getMoney()), (databean.getUse_money()));
							TextView_coupon.setText(coupon_prompt);
							TextView_coupon.setTextColor(getResources().getColor(R.color.product_color_blue));

							findViewById(R.id.imageview_coupon_look).setVisibility(View.VISIBLE);
							relative_coupon.setEnabled(true);
						}
					}
				} catch (Exception e) {
					LogUtil.e(TAG, "[getDefaultCoupon] Exception");
					TextView_coupon.setText("无可用");
					TextView_coupon.setTextColor(getResources().getColor(R.color.color_font_gray_8f8f8f));

					findViewById(R.id.imageview_coupon_look).setVisibility(View.VISIBLE);
					relative_coupon.setEnabled(true);
				}

				onRefreshData();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				TextView_coupon.setText("无可用");
				TextView_coupon.setTextColor(getResources().getColor(R.color.product_color_gary));

				findViewById(R.id.imageview_coupon_look).setVisibility(View.VISIBLE);
				relative_coupon.setEnabled(true);

				onRefreshData();
			}
		});
	}


	/**
	 * Static and holding the screen only weakly, so queued tick messages do not keep a destroyed
	 * screen in memory; once it is collected, messages are dropped.
	 */
	public static class HandlerUpdate extends Handler {
		private WeakReference<Act_Order_Detail> mActivity;

		public HandlerUpdate(Act_Order_Detail activity) {
			this.mActivity = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			Act_Order_Detail activity = mActivity.get();
			if (activity == null) {
				return;
			}
			activity.handlerUpdateMessage(msg);
		}
	}
}
