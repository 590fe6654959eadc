/*
 * Binds nearby group rows and sends join or cancel-join requests for them. convert fills each row
 * from a NearInfo and parses the address JSON. It also wires the apply button to cancelGroup, a
 * hint, a full-group message or applyGroup, depending on the row's status, the shared groupStaus
 * and the member counts. On a successful reply both request methods update the row's status, the
 * shared groupStaus and the saved user's applyeid, then redraw. groupStaus is one value for the
 * whole adapter, read by every row's button, and it can also be set from outside through
 * setGroupStaus.
 */
package com.jalrarex.assist.ent_group;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import base.CommonAdapter;
import base.ViewHolder;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.R;
import com.jalrarex.assist.account.UserData;
import com.jalrarex.assist.addresss.AddressData;
import com.jalrarex.assist.addresss.AddressInfo;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.ResultInfo;
import com.jalrarex.assist.eventbus.GroupEvent;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.Constant;
import com.jalrarex.common.LogUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupAdapter extends CommonAdapter<NearInfo> {
	private String TAG = "GroupAdapter";
	private Context mContext;
	private List<NearInfo> datas;
	/**
	 * Adapter-wide status, read by every row's button. It becomes 2 once any bound row has status
	 * 2 or a join succeeds, and 1 after a cancel succeeds. convert never sets it back, so one
	 * pending row affects the click result of all rows.
	 */
	private int groupStaus; // 状态

	public GroupAdapter(Context context, List<NearInfo> datas) {
		super(context, datas, R.layout.nearby_list_item);
		this.mContext = context;
		this.datas = datas;
	}

	@Override
	protected void convert(ViewHolder holder, final NearInfo item, final int i) {
		ImageView imageView = (ImageView) holder.getByIdView(R.id.cli_head);
		ImageLoader.getInstance().displayImage(Constant.entgroup_image_url + item.eid + ".jpg", imageView);
		holder.setText(R.id.tv_group_name, item.name);
		holder.setText(R.id.tv_member_number, item.headcount + "");
		try {
			// Cleared first so that a row with no address entry of id "0" shows nothing rather
			// than an earlier value.
			holder.setText(R.id.tv_group_address, "");
			// buildings is parsed as AddressInfo JSON; a null or non-matching value makes this
			// line or the loop throw, and the catch below takes over.
			AddressInfo addressInfo = new Gson().fromJson(item.buildings, AddressInfo.class);
			for (AddressData data : addressInfo.json_data) {
				if (data.id.equals("0")) {
					// Only the text before the first '=' is shown, e.g. "abc=def" gives "abc";
					// when several entries have id "0", the last one wins.
					holder.setText(R.id.tv_group_address, data.C.split("=")[0]);
				}
			}
		} catch (Exception e) {
			// Fallback shows the raw buildings string cut at its first '=', or nothing when
			// buildings is null.
			holder.setText(R.id.tv_group_address, item.buildings == null ? "" : item.buildings.split("=")[0]);
		}
		// Status 2 marks this group as already applied to: the button becomes a grey cancel
		// button, and the group name is passed to AppUtil.putString.
		if (item.status == 2) {
			groupStaus = item.status;
			AppUtil.putString(mContext, item.name, "groupname");
			holder.setText(R.id.cb_group_apply, "取消申请");
			holder.setBackgroundResource(R.id.cb_group_apply, R.drawable.btn_login_disable);
		} else {
			holder.setText(R.id.cb_group_apply, "申请加入");
			holder.setBackgroundResource(R.id.cb_group_apply, R.drawable.btn_login_normal);
		}
		// 申请企业圈
		holder.setOnClickListener(R.id.cb_group_apply, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Order matters: this row's own pending application is cancelled first. Only after
				// that does a pending application elsewhere (groupStaus 2) block a new one. The
				// capacity check runs last, e.g. headcount 50 with total 50 is refused.
				if (item.status == 2) {
					cancelGroup(item);
				} else if (groupStaus == 2) {
					AppUtil.makeText(mContext, mContext.getResources().getString(R.string.group_hint2));
				} else if (item.headcount >= item.total) { // 限制申请
					AppUtil.makeText(mContext, "该企业圈已满员");
				} else {
					applyGroup(item);
				}
			}
		});
	}

	/**
	 * 申请加入企业圈
	 * 
	 * @param info
	 */
	public void applyGroup(final NearInfo info) {
		RequestParams params = new RequestParams();
		params.put("eid", String.valueOf(info.eid));

		// Posts the group id to the join endpoint; a network failure is ignored without any
		// message.
		RequestClient.request(5002, C.php.ent_join, params, new AsyncHttpResponseHandler_Coustom(mContext) {
			@Override
			public void onFailure(Throwable error, String content) {
			}

			@Override
			public void onSuccess(int statusCode, String content_) {
				super.onSuccess(statusCode, content_);
				try {
					ResultInfo result = new Gson().fromJson(content_, ResultInfo.class);
					// Only 0, -1 and 40002 give feedback; any other code is dropped silently.
					switch (result.ret) {
					case 0: // success
						setApplyeid(info.eid);
						UserData user = AccountManager.getInstance().getUser();
						user.applyeid = "" + info.eid;
						AccountManager.getInstance().saveUserInfo(user);
						groupStaus = 2;
						info.status = 2;

						// The updated item is posted on the event bus before the list is
						// reordered.
						EventBus.getDefault().post(new GroupEvent(info));
						// Removing and then inserting at index 0 moves the applied group to the
						// front of datas, e.g. the third row becomes the first, before the redraw.
						datas.remove(info);
						datas.add(0, info);
						notifyDataSetChanged();

						break;
					case -1: // error
						AppUtil.makeText(mContext, mContext.getResources().getString(R.string.server_error));
						break;
					case 40002: // 限制申请
						AppUtil.makeText(mContext, mContext.getResources().getString(R.string.apply_group));
						break;

					default:
						break;
					}
				} catch (JsonSyntaxException e) {
					LogUtil.e(TAG, "[entj] Exception");
				}
			}
		});
	}

	public int getGroupStaus() {
		return groupStaus;
	}

	/**
	 * Overrides the shared status that every row's click check reads.
	 */
	public void setGroupStaus(int staus) {
		groupStaus = staus;
	}

	/**
	 * 取消申请
	 * 
	 * @param info
	 */
	public void cancelGroup(final NearInfo info) {
		RequestParams params = new RequestParams();
		params.put("eid", info.eid + "");
		RequestClient.request(5002, C.php.ent_join_cancel, params, new AsyncHttpResponseHandler_Coustom(mContext) {
			@Override
			public void onFailure(Throwable error, String content) {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					ResultInfo result = new Gson().fromJson(content, ResultInfo.class);
					// Only ret 0 is handled. The user's applyeid ends up empty, and both the row
					// and the shared status go back to 1, so rows can apply again.
					if (result.ret == 0) {
						setApplyeid(info.eid);
						UserData user = AccountManager.getInstance().getUser();
						user.applyeid = "";
						AccountManager.getInstance().saveUserInfo(user);
						info.status = 1;
						groupStaus = 1;
						notifyDataSetChanged();
					}
				} catch (JsonSyntaxException e) {
					LogUtil.e(TAG, "[entjc] Exception");
				}
			}
		});
	}

	/**
	 * Writes the group id as a string into the current user and saves it through AccountManager.
	 */
	private void setApplyeid(int eid) {
		UserData userInfo = AccountManager.getInstance().getUser();
		userInfo.applyeid = eid + "";
		AccountManager.getInstance().saveUserInfo(userInfo);
	}

}
