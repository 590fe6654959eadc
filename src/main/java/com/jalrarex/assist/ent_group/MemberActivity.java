/*
 * Shows one group member's profile and lets a group administrator change that member's role, hand
 * over administration or remove the member. onCreate reads the member from the intent and the
 * current group from AccountManager. initView then fills the views and decides from the viewer's
 * role whether the editing controls appear. The role, transfer and delete popups are shown through
 * PopupWindowUtil and lead to one of two sendRequest overloads. After a successful server reply,
 * initExpEnt reloads the group data, and the screen closes once that reload succeeds.
 */
package com.jalrarex.assist.ent_group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.HttpDataInit;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.ResultInfo;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.base.activity.ImageBrowserActivity;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.ByteUtil;
import com.jalrarex.common.CircularImage;
import com.jalrarex.common.Constant;
import com.jalrarex.common.ImageLocal;
import com.jalrarex.common.LogUtil;
import com.jalrarex.common.PopupWindowUtil;
import com.loopj.android.http.RequestParams;

/***
 * 
 * 功能： 成员资料 Activity
 * 
 */
public class MemberActivity extends BaseActivity implements View.OnClickListener {

	private TextView memberName;
	private TextView memberPhont;
	private TextView memberStatus;
	private TextView memberSex;
	private TextView memberAddress;
	private TextView memberSignature;
	private CircularImage cliHead;
	private ImageView iv_arrows;
	private RelativeLayout rl_layout;
	/**
	 * Member being shown, taken from the intent; its uid is sent in every request made from this
	 * screen.
	 */
	MemberInfo data;
	private int auth = 0; // 0 1 2 3 4 0 被踢和普通成员 1管理人 2财务人 3设备人 4集团管理人
	/**
	 * Administrator count from the intent, defaulting to 0; a value of three or more blocks adding
	 * another group administrator.
	 */
	private int adminNumber; // 管理员个数
	/**
	 * Photo URL built from the member's uid and reused when the head image is tapped.
	 */
	private String memberPhoto;
	/**
	 * Read once in onCreate; its auth decides whether the editing controls are shown.
	 */
	private EntInfo entInfo; // 对应企业圈信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member);
		entInfo = AccountManager.getInstance().getEntInfo();
		// Needs a bundle extra named "bundle" holding a serializable MemberInfo under
		// "PersonneData"; without it this line throws and the screen cannot open.
		data = (MemberInfo) this.getIntent().getBundleExtra("bundle").getSerializable("PersonneData");
		adminNumber = getIntent().getIntExtra("adminNumber", 0);
		/* 选中成员的身份 */
		this.auth = data.auth;
		initView();

	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		showTopView(true);
		setTopTitleText(R.string.member);
		getTopLeftImageView().setOnClickListener(this);
		getTopRightTextView().setOnClickListener(this);
		getTopRightTextView().setText(R.string.member_delete);

		findViewById(R.id.rl_care).setOnClickListener(this);
		iv_arrows = (ImageView) findViewById(R.id.iv_arrows);
		rl_layout = (RelativeLayout) findViewById(R.id.rl_care);
		
		// 成员头像
		cliHead = (CircularImage) findViewById(R.id.ci_member_head);
		cliHead.setOnClickListener(this);

		// 成员名字
		memberName = (TextView) findViewById(R.id.tv_member_name);
		// 成员手机号
		memberPhont = (TextView) findViewById(R.id.tv_member_phont);
		// 成员身份 管理人 财务人 设备人 集团管理人
		memberStatus = (TextView) findViewById(R.id.tv_member_status);
		// 成员性别
		memberSex = (TextView) findViewById(R.id.tv_member_sex);
		// 成员地址
		memberAddress = (TextView) findViewById(R.id.tv_member_address);
		// 成员签名
		memberSignature = (TextView) findViewById(R.id.tv_member_signature);

		// 加载头像
		memberPhoto = Constant.user_image_url + data.uid + ".jpg";
		ImageLocal.LoadImage(memberPhoto, cliHead);
		// 成员名字
		memberName.setText(data.name);
		// 成员手机号
		memberPhont.setText(data.phone.substring(0, 3) + "****" + data.phone.substring(7, 11));
		// 成员身份 管理人 财务人 设备人 集团管理人
		initStatus();

		/***
		 * 当前用户为管理员且所选成员非本人时显示改变状态和删除按钮，否则隐藏转让项和右上角删除按钮
		 */
		if (entInfo.auth == 1 && !data.phone.equals(AccountManager.getInstance().getUser().phone)) {
			rl_layout.setVisibility(View.VISIBLE);
			getTopRightTextView().setVisibility(View.VISIBLE);
			iv_arrows.setVisibility(View.VISIBLE);
			// The role label becomes clickable only in this branch, so only administrators reach
			// settingStatus.
			memberStatus.setOnClickListener(this);
		} else {
			// In this branch the role label gets no click listener, so the role cannot be changed.
			rl_layout.setVisibility(View.GONE);
			getTopRightTextView().setVisibility(View.GONE);
		}
		// 成员性别
		if (data.sex == 0) {
			memberSex.setText(R.string.man);
		} else {
			memberSex.setText(R.string.woman);
		}
		// 成员地址
		memberAddress.setText(data.city);
		// 成员签名
		memberSignature.setText(data.desc);
	}

	private void initStatus() {
		// Maps roles 1 to 4 to their labels; 0 (ordinary or removed member) and any other value
		// leave the text unchanged.
		switch (auth) {
		case 1:
			memberStatus.setText(R.string.administrator);
			break;
		case 2:
			memberStatus.setText(R.string.finance);
			break;
		case 3:
			memberStatus.setText(R.string.equipmen);
			break;
		case 4:
			memberStatus.setText(R.string.group_1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// Handles the top bar and the profile views, plus the role popup rows that settingStatus
		// registers with this same listener.
		switch (view.getId()) {
		case R.id.title_iv_left:
			finish();
			break;
		case R.id.title_tv_right:
			deleteGroup(view);
			break;
		case R.id.rl_care:
			// Opens a confirmation before handing administration to this member.
			shiftAuthority(view, data.uid);
			break;
		case R.id.tv_member_status:
			settingStatus(view);
			break;
		case R.id.tv_administrator: // 企业圈管理员
			// A fourth administrator is refused locally, e.g. adminNumber 3 gives the limit
			// message, but the popup still closes.
			if (adminNumber >= 3) {
				AppUtil.makeText(getApplicationContext(), getResources().getString(R.string.upper_limit));
			} else {
				// mod 1 sets a role, type is the role number, and the last argument 1 keeps the
				// edit controls after success.
				sendRequest("1", "1", data.uid, 1);
			}
			PopupWindowUtil.dismiss();
			break;
		case R.id.tv_finance: // 财务管理员
			sendRequest("1", "2", data.uid, 1);
			PopupWindowUtil.dismiss();
			break;
		case R.id.tv_equipmen: // 设备管理员
			sendRequest("1", "3", data.uid, 1);
			PopupWindowUtil.dismiss();
			break;
		case R.id.tv_group: // 圈管理人
			sendRequest("1", "4", data.uid, 1);
			PopupWindowUtil.dismiss();
			break;
		case R.id.ci_member_head: // 点击大图显示
			// Opens the full-size photo from the same URL used for the head image.
			Intent intent = new Intent(getApplicationContext(), ImageBrowserActivity.class);
			intent.putExtra("url", memberPhoto);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 修改状态
	 * 
	 * @param view
	 */
	private void settingStatus(View view) {
		View pView = View.inflate(this, R.layout.group_status_view, null);
		// The four role rows call back into this activity's onClick, while a tap on the popup's
		// outer layout only closes it.
		pView.findViewById(R.id.tv_administrator).setOnClickListener(this);
		pView.findViewById(R.id.tv_finance).setOnClickListener(this);
		pView.findViewById(R.id.tv_equipmen).setOnClickListener(this);
		pView.findViewById(R.id.tv_group).setOnClickListener(this);
		pView.findViewById(R.id.rl_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PopupWindowUtil.dismiss();
			}
		});
		PopupWindowUtil.showPopupWindowCenter(view, pView);
	}

	/**
	 * 转让身份
	 * 
	 * @param view
	 */
	private void shiftAuthority(View view, final int uid) {
		View pView = View.inflate(this, R.layout.shift_authority_view, null);
		TextView tv_name = (TextView) pView.findViewById(R.id.tv_member_name);
		tv_name.setText(data.name);
		pView.findViewById(R.id.but_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PopupWindowUtil.dismiss();
			}
		});
		pView.findViewById(R.id.but_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// mod 2 with type 1 transfers administration to this member; tag 0 makes the reply
				// handler hide the edit controls afterwards.
				sendRequest("2", "1", uid, 0);
				PopupWindowUtil.dismiss();
			}
		});
		PopupWindowUtil.showPopupWindowCenter(view, pView);
	}

	/**
	 * 删除成员 popupwindow
	 */
	private void deleteGroup(View view) {
		View popuView = View.inflate(this, R.layout.delete_group_view, null);
		popuView.findViewById(R.id.rl_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PopupWindowUtil.dismiss();
			}
		});
		popuView.findViewById(R.id.but_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The popup closes at once, before the kick reply arrives.
				sendRequest(data.uid+"");
				PopupWindowUtil.dismiss();
			}
		});
		popuView.findViewById(R.id.but_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PopupWindowUtil.dismiss();
			}
		});
		PopupWindowUtil.showPopupWindowCenter(view, popuView);
	}

	/**
	 * Removes the member from the current group. On ret 0 the group data is reloaded, and the
	 * screen closes if that reload succeeds. Any other code or a network failure shows the server
	 * error message.
	 */
	private void sendRequest(String kick_uid) {
		RequestParams params = new RequestParams();
		// The group id is read from AccountManager at send time, not from the entInfo captured in
		// onCreate.
		params.put("eid", AccountManager.getInstance().getEntInfo().eid);
		params.put("kick_uid", kick_uid);

		RequestClient.request(5002, C.php.ent_kick, params, new AsyncHttpResponseHandler_Coustom(MemberActivity.this) {
			@Override
			public void onFailure(Throwable error, String content) {
				AppUtil.makeText(MemberActivity.this, getResources().getString(R.string.server_error));
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					ResultInfo result = new Gson().fromJson(content, ResultInfo.class);
					if (result.ret == 0) {
						initExpEnt(); // 更新当前企业圈信息
					} else {
						AppUtil.makeText(MemberActivity.this, getResources().getString(R.string.server_error));
					}
				} catch (JsonSyntaxException e) {
					LogUtil.e("MemberActivity", "[entkick] Exception");
				}
			}
		});
	}

	/**
	 * 重新加载 EntInfo
	 */
	private void initExpEnt() {
		// The screen closes only when the reload succeeds; a failed reload leaves it open without
		// any message.
		HttpDataInit.getInstantiation().initExpEntData(new HttpDataInit.OnResultListener() {
			@Override
			public void onSuccess(Object info) {
				finish();
			}

			@Override
			public void onFailure(Throwable error, String content) {
			}
		});
	}

	/**
	 * 状态请求
	 * 
	 * @param mod
	 *            1 设置身份 2 转让管理员
	 * @param type
	 *            1 企业圈管理员 2 财务管理员 3 设备管理员 4 企业圈管理人
	 */
	private void sendRequest(String mod, String type, int p_uid, int tag) {
		RequestParams params = new RequestParams();
		params.put("eid", AccountManager.getInstance().getEntInfo().eid);
		params.put("p_uid", p_uid + "");
		params.put("mod", mod);
		params.put("type", type);
		RequestClient.request(5002, C.php.ent_auth, params, new AsyncHttpResponseHandler_Coustom(MemberActivity.this) {
			@Override
			public void onFailure(Throwable error, String content) {
				AppUtil.makeText(MemberActivity.this, getResources().getString(R.string.server_error));
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				LogUtil.e("EntGroupMemberActivity", content);
				try {
					ResultInfo result = new Gson().fromJson(content, ResultInfo.class);
					if (result.ret == 0) {
						// tag 0 comes only from the transfer confirmation. The handler then hides
						// the transfer row and the delete button, greys the role label and shows a
						// success message.
						if (tag == 0) {
							rl_layout.setVisibility(View.GONE);
							getTopRightTextView().setVisibility(View.GONE);
							memberStatus.setTextColor(getResources().getColor(R.color.color_font_gray));
							AppUtil.makeText(MemberActivity.this, getResources().getString(R.string.set_success));
						}
						// auth takes the requested type so that initStatus can redraw the label,
						// e.g. type "2" shows the finance label. This happens before the reload,
						// which closes the screen if it succeeds.
						auth = ByteUtil.convertToInt(type);
						initStatus();
						initExpEnt();
					} else {
						AppUtil.makeText(MemberActivity.this, getResources().getString(R.string.server_error));
					}
				} catch (JsonSyntaxException e) {
					LogUtil.e("MemberActivity", "[entauth] Exception");
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any popup still open through the shared PopupWindowUtil, so none remains after
		// this screen is gone.
		PopupWindowUtil.dismiss();
	}
}
