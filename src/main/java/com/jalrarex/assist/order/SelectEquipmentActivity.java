/*
 * Shows a paged, pull-to-refresh list of the enterprise's devices so the user can pick one for an
 * order, and passes the picked device on to Act_QueDes. onCreate reads the intent extras, builds
 * the adapter and asks for page 1. Later pages come from onLoadMore, while onRefresh or an
 * EquipmentRefreshEvent set page back to 1 and reload. The request type (0, 1 or 2) decides
 * whether the list is cleared and which loading indicator updateStatus stops. The screen closes
 * when Act_QueDes returns result code 2 for request 2, or when processMsg receives
 * OrderCreateOrdelResult.
 */
package com.jalrarex.assist.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import base.CommonAdapter;
import base.ViewHolder;

import com.google.gson.Gson;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.ConfUtils;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.ent_equipment.AddEquipmentActivity;
import com.jalrarex.assist.ent_equipment.DeviceInfo;
import com.jalrarex.assist.ent_equipment.EquipmentInfo;
import com.jalrarex.assist.eventbus.EquipmentRefreshEvent;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.ImageLocal;
import com.jalrarex.common.LogUtil;
import com.loopj.android.http.RequestParams;
import com.maxwin.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectEquipmentActivity extends Act_Order_Base implements
		XListView.IXListViewListener, View.OnClickListener, BCInterface {

	public static final String TAG = "SelectEquipmentActivity";

	private XListView mListView;
	private List<DeviceInfo.Device> deviceList;
	private CommonAdapter<DeviceInfo.Device> mAdapter;
	/**
	 * Next page to ask the server for; it grows only after a response that carries at least one
	 * device, and is reset to 1 before each refresh.
	 */
	private int page = 1;
	/**
	 * Delays the refresh and load-more requests by one second after the pull gesture.
	 */
	private Handler handler = new Handler();
	/**
	 * Ids from the "deviceid" extra; rows whose devid matches one of them are drawn checked and
	 * disabled.
	 */
	private int[] intDeviceid;
	private String activity_tag;
	private RelativeLayout liner_prompt;
	/**
	 * 0 means no filter, because only a positive value is sent as "devtype".
	 */
	private int dev_type = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_equipment);
		initView();
		initData();
		showLoadingView();
		// Type 0 marks the first load, so its response hides the loading view instead of stopping
		// a pull gesture.
		requestData(0);

		// Paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
	}

	private void initView() {
		showTopView(true);
		setTopTitleText("选择设备");

		getTopLeftImageView().setOnClickListener(this);
		getTopRightTextView().setText("新增");
		getTopRightTextView().setOnClickListener(this);
		liner_prompt = (RelativeLayout) findViewById(R.id.liner_prompt);
		mListView = (XListView) findViewById(R.id.select_xlistview);
		mListView.setPullLoadEnable(true);
		// When access() is false the add button is hidden; INVISIBLE keeps its space in the title
		// bar.
		if (!access()) {
			getTopRightTextView().setVisibility(View.INVISIBLE);
		}
	}

	private void initData() {
		Intent intent = getIntent();
		if (null != intent) {
			intDeviceid = intent.getIntArrayExtra("deviceid");
			activity_tag = intent.getStringExtra("activityTag");
			dev_type = intent.getIntExtra("dev_type", 0);
		}
		deviceList = new ArrayList<DeviceInfo.Device>();
		mAdapter = new CommonAdapter<DeviceInfo.Device>(this, deviceList,
				R.layout.item_equipment1) {

			@Override
			protected void convert(ViewHolder holder, final DeviceInfo.Device item, int position) {
				// 设置名字
				if ("".equals(item.name) || TextUtils.isEmpty(item.name)) {
					// A null or empty name falls back to the placeholder text joined with the
					// device type's description.
					holder.setText(R.id.tv_name, AppUtil.concatString("未命名",
							ConfUtils.getTDevtypeOptionDescript(item.type)));
				} else {
					holder.setText(R.id.tv_name, item.name);
				}
				// 设置编号
				holder.setText(R.id.tv_number, AppUtil.concatString(
						ConfUtils.getBrandDescript(item.type, item.brand),
						ConfUtils.getTDevtypeOptionDescript(item.type),
						item.model));
				// 图像
				ImageView imageView = (ImageView) holder.getByIdView(R.id.iv_image);
				
				// A non-empty pic loads the small image; an empty one shows the default drawable.
				if (!item.pic.equals("")) {
					ImageLocal.LoadImage(ImageLocal.getSmallImagePath(item.pic), imageView);
				} else {
					imageView.setImageResource(R.drawable.img_qiyequan_120touxiang);
				}
				// 设置设备状态图像
				switch (item.status) {
					// Statuses 2–3 share one icon and 4–7 another; a status outside 0–7 sets no
					// icon.
					case 0:
						holder.setImageResource(R.id.iv_status_tag,
								R.drawable.icon_tou);
						break;
					case 1:
						holder.setImageResource(R.id.iv_status_tag,
								R.drawable.icon_qingxizhong);
						break;
					case 2:
					case 3:
						holder.setImageResource(R.id.iv_status_tag,
								R.drawable.icon_baoyangzhong);
						break;
					case 4:
					case 5:
					case 6:
					case 7:
						holder.setImageResource(R.id.iv_status_tag,
								R.drawable.icon_weixiuzhong);
						break;
				}

				// 默认设备可点击
				holder.getConvertView().setEnabled(true);
				// Rows are reset on every bind because convert views are reused; without this, a
				// row disabled for an earlier device would stay disabled.
				holder.setVisibility(R.id.selected, View.GONE);
				// 判断设备是否已经生成工单
				if (intDeviceid != null && intDeviceid.length > 0) {
					// Stops at the first matching id, since one match is enough to lock the row.
					for (int index = 0; index < intDeviceid.length; index++) {
						if (item.devid == intDeviceid[index]) {
							holder.setImageResource(R.id.selected,
									R.drawable.chk_gouxuan03);
							holder.setVisibility(R.id.selected, View.VISIBLE);
							// 设置设备不可点击
							holder.getConvertView().setEnabled(false);
							break;
						}
					}
				}
				// 设备条目点击事件
				holder.getConvertView().setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								// Disabled rows ignore taps; a device with a status other than 0
								// gets a toast instead of opening the detail screen.
								if (view.isEnabled()) {
									if (item.status != 0) {
										AppUtil.makeText(getApplicationContext(),
												"该设备已报修");
									} else{
										Intent detailIntent = new Intent(getApplicationContext(),
												Act_QueDes.class);
										detailIntent.putExtra("einfo", item);
										// Request code 2 is the one onActivityResult checks for.
										startActivityForResult(detailIntent, 2);
									}
									
								}
							}
						});
			}
		};

		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setAdapter(mAdapter);
		mListView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_left:
			finish();
			break;
		case R.id.title_tv_right:
			Intent intent = new Intent(this, AddEquipmentActivity.class);
			intent.putExtra("dev_type", dev_type);
			intent.putExtra("ActivityTag", activity_tag);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 2 with result 2 closes this screen; any other result leaves the list open.
		if (requestCode == 2 && resultCode == 2) {
			finish();
		}
	}

	@Override
	public void onRefresh() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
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
				// Load more keeps the current page, which the last non-empty response already
				// moved forward.
				requestData(2);
			}
		}, 1000);
	}

	/**
	 * 网络请求 根据设备类别获取激活的设备列表
	 * 
	 * @param type 0 初始加载, 1 刷新, 2 加载更多
	 */
	public void requestData(final int type) {
		RequestParams params = new RequestParams();
		// Sends the current user's eid with "type" and "status" fixed at "0"; "page" comes from
		// the field.
		params.put("eid", AccountManager.getInstance().getUser().eid + "");
		params.put("type", "0");
		params.put("page", page + "");
		params.put("status", "0");
		if (dev_type > 0) {
			params.put("devtype", dev_type + "");
		}
		RequestClient.request(5001, C.php.get_devinfos, params,
				new AsyncHttpResponseHandler_Coustom(this) {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);

						LogUtil.d(TAG, "[getdev] content: " + content);
						try {
							EquipmentInfo result = new Gson().fromJson(content,
									EquipmentInfo.class);
							if (result.ret == 0) {
								
								// The list is cleared only once a refresh succeeds, so old rows
								// stay up if it fails; load more is turned back on in case an
								// earlier empty page turned it off.
								if (type == 1) {
									deviceList.clear();
									mListView.setPullLoadEnable(true);
								}
								
								// Example: the first load returns devices, so page goes from 1 to
								// 2 and the next load more asks for page 2. An empty page 3 leaves
								// page at 3 and, for type 2, turns load more off.
								if (result.data != null && result.data.size() > 0) {
									page++;
									// page counts server pages, not shown rows, so a page whose
									// devices are all filtered out still moves page forward.
									onAddData(result.data);
								} else {
									if (type == 2) {
										mListView.setPullLoadEnable(false);
									}
								}
								
								mAdapter.notifyDataSetChanged();
								
							} else {
								AppUtil.makeText(
										getApplicationContext(),
										getResources().getString(
												R.string.server_error));
							}

						} catch (Exception e) {
							// A parse failure or null result is reported like a server error.
							e.printStackTrace();
							AppUtil.makeText(
									getApplicationContext(),
									getResources().getString(
											R.string.server_error));
						}

						// Runs after every success path, error cases included, so the indicator
						// for this request type always stops.
						updateStatus(type);
					}

					@Override
					public void onFailure(Throwable error, String content) {

						AppUtil.makeText(
								getApplicationContext(),
								getResources()
										.getString(R.string.server_error));

						updateStatus(type);
					}
				});
	}

	/**
	 * Appends only devices with status 0, keeping the server's order.
	 */
	private void onAddData(List<DeviceInfo.Device> data) {
		for(DeviceInfo.Device item : data){
			if(item.status == 0){
				deviceList.add(item);
			}
		}
	}

	/**
	 * Any type other than 0, 1 or 2 leaves every indicator as it is.
	 */
	private void updateStatus(int type) {
		switch (type) {
			case 0:
				hideLoadingView();
				break;
			case 1:
				mListView.stopRefresh();
				break;
			case 2:
				mListView.stopLoadMore();
				break;
		}
	}

	@Override
	public Boolean processMsg(BCTask what, Object... objects) {
		switch (what) {
		case OrderCreateOrdelResult:
			finish();
			break;

		default:
			break;
		}
		// Reports every task as handled.
		return true;
	}

	/**
	 * Returns false only when the user has an enterprise whose auth is neither 1 nor 3; users
	 * without an enterprise get true.
	 */
	public boolean access() {
		if (AccountManager.getInstance().isHaveEnt()  && AccountManager.getInstance().getEntInfo().auth != 1 
				&& AccountManager.getInstance().getEntInfo().auth != 3) {
			return false;
		} else {
			return true;
		}
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEquipmentRefreshEvent(EquipmentRefreshEvent event) {
		// A null event or one with isRefresh false is ignored; the reload starts at once, without
		// the pull delay.
		if(null != event && event.isRefresh) {
			page = 1;
			requestData(1);
		}
	}
}
