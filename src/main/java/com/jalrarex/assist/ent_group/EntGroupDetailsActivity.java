/*
 * Shows the current user's enterprise group details (group name, enterprise name, industry and
 * address) and lets an administrator edit them or any member leave the group. The values come from
 * the enterprise info held by AccountManager and are loaded into the views on every onResume. Edit
 * icons and edit actions depend on the auth value read once in onCreate, where 1 means
 * administrator. Name and industry edits open a full-screen popup, then sendRequest posts the
 * changed field with the eid, and on ret 0 the four-argument processContent updates the cached
 * EntInfo, the TextView and the saved copy. Leaving uses a centered confirm popup, sendExitRequest
 * and the one-argument processContent, which turns the user back into a personal account and opens
 * HomeActivity.
 */
package com.jalrarex.assist.ent_group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import base.CommonAdapter;
import base.ViewHolder;

import com.google.gson.Gson;
import com.jalrarex.assist.R;
import com.jalrarex.assist.account.UserData;
import com.jalrarex.assist.addresss.AddressData;
import com.jalrarex.assist.addresss.AddressInfo;
import com.jalrarex.assist.addresss.AddressManageActivity;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.ConfUtils;
import com.jalrarex.assist.base.MainApp;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.ResultInfo;
import com.jalrarex.assist.base.TitleRelativeLayout;
import com.jalrarex.assist.base.UserConfInfo;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.main.HomeActivity;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.ByteUtil;
import com.jalrarex.common.LogUtil;
import com.jalrarex.common.PopupWindowUtil;
import com.jalrarex.common.SwitchButton;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONException;

public class EntGroupDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_groupName;
    private TextView tv_entName;
    private TextView tv_industry;
    private TextView tv_address;
    int width;
    int height;
    /**
     * Administrator flag copied from the stored enterprise info in onCreate; 1 enables editing,
     * and it is not re-read in onResume.
     */
    int auth;
    /**
     * Content view of the most recently opened popup; each alter or exit action inflates a new one
     * and overwrites it.
     */
    private View popuView;
    private ImageView icon_groupname;
    private ImageView icon_entname;
    private ImageView icon_industry;
    private ImageView icon_address;

    /**
     * Cached enterprise info, refreshed from AccountManager in initData and changed in place after
     * a successful edit before being saved back.
     */
    private EntInfo entInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ent_group_details);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        // The enterprise info must already be stored before this screen starts, because auth is
        // read from it here without a null check.
        auth = AccountManager.getInstance().getEntInfo().auth;
        init();
    }

    private void init() {
        showTopView(true);
        setTopTitleText(R.string.ent_group_details);
        getTopLeftImageView().setOnClickListener(this);
        tv_groupName = (TextView) findViewById(R.id.tv_ent_group_name);
        tv_entName = (TextView) findViewById(R.id.tv_ent_name);
        tv_industry = (TextView) findViewById(R.id.tv_ent_industry);
        tv_address = (TextView) findViewById(R.id.tv_ent_address);
        icon_groupname = (ImageView) findViewById(R.id.icon_groupname);
        icon_entname = (ImageView) findViewById(R.id.icon_entname);
        icon_industry = (ImageView) findViewById(R.id.icon_industry);
        icon_address = (ImageView) findViewById(R.id.icon_address);

        findViewById(R.id.tv_ent_exi).setOnClickListener(this);
        findViewById(R.id.ll_group_name).setOnClickListener(this);
        findViewById(R.id.ll_ent_name).setOnClickListener(this);
        findViewById(R.id.ll_industry).setOnClickListener(this);
        findViewById(R.id.ll_ent_address).setOnClickListener(this);
        SwitchButton sb_button = (SwitchButton) findViewById(R.id.sb_button);
        sb_button.setOnChangeListener(new SwitchButton.OnChangeListener() {
            @Override
            public void onChange(SwitchButton sb, boolean state) {

            }
        });
    }

    /**
     * Fills the views from the stored enterprise info and is called from onResume, so changes
     * saved elsewhere appear when the user returns. Any exception is caught and ignored, so a
     * failure part-way leaves the remaining views as they were.
     */
    private void initData() {
        try {

            entInfo = AccountManager.getInstance().getEntInfo();
            if (auth != 1) {
                icon_groupname.setVisibility(View.INVISIBLE);
                icon_entname.setVisibility(View.INVISIBLE);
                icon_industry.setVisibility(View.INVISIBLE);
                icon_address.setVisibility(View.INVISIBLE);
            } else {
                icon_groupname.setVisibility(View.VISIBLE);
                icon_entname.setVisibility(View.VISIBLE);
                icon_industry.setVisibility(View.VISIBLE);
                icon_address.setVisibility(View.VISIBLE);
            }
            tv_groupName.setText(entInfo.group_name);
            tv_entName.setText(entInfo.ent_name);
            String industry = entInfo.industry;
            // The industry is kept as a numeric id in a string; an empty value shows the fixed
            // prompt text instead, otherwise the id is converted to an int and mapped to its
            // option description.
            if ("".equals(industry)) {
                industry = "选择企业行业";
            } else {
                industry = ConfUtils.getIndustryOptionDescript(ByteUtil.convertToInt(industry));
            }
            tv_industry.setText(industry);
            // buildings holds JSON that is parsed into AddressInfo; only entries whose id is "0"
            // are shown.
            AddressInfo addressInfo = new Gson().fromJson(entInfo.buildings, AddressInfo.class);
            if (addressInfo != null) {
                for (AddressData addressData : addressInfo.json_data) {
                    if (addressData.id.equals("0")) {
                        // Only the part before the first "=" is shown, so a C value of "North
                        // Hall=extra" displays "North Hall". If several entries have id "0", the
                        // last one wins.
                        tv_address.setText(addressData.C.split("=")[0]);
                    }
                }
            }


        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onClick(View v) {
        // Name and industry rows respond only for administrators (auth 1), while the address row
        // and the exit button respond for every user.
        switch (v.getId()) {
            case R.id.ll_group_name:
                if (auth == 1)
                    alterGroupName(v);
                break;
            case R.id.ll_ent_name:
                if (auth == 1)
                    alterEntName(v);
                break;
            case R.id.ll_industry:
                if (auth == 1)
                    alterIndustry(v);
                break;
            case R.id.ll_ent_address:
                alterEntAddress();
                break;
            case R.id.tv_ent_exi:
                exitGroup(v);
                break;
            case R.id.title_iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    private void alterEntAddress() {
        Intent intent = new Intent(this, AddressManageActivity.class);
        intent.putExtra("isEdit", true);
        startActivity(intent);
    }

    private void alterIndustry(View rootView) {
        // Each row of the option list sends the selected option's id as the new industry, with tag
        // 2. The popup stays open until a successful reply dismisses it in processContent.
        List<UserConfInfo.TIndustryOptionEntity> industrys = ConfUtils.getIndustryOption();
        popuView = View.inflate(this, R.layout.group_industry_item, null);
        TitleRelativeLayout industrLayout = (TitleRelativeLayout) popuView.findViewById(R.id.group_title);
        industrLayout.getTitleLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowUtil.dismiss();
            }
        });
        ListView lv_industry = (ListView) popuView.findViewById(R.id.lv_industry);
        lv_industry.setAdapter(new CommonAdapter<UserConfInfo.TIndustryOptionEntity>(this, industrys, R.layout.brand_list_item) {
            @Override
            protected void convert(ViewHolder holder, final UserConfInfo.TIndustryOptionEntity item, int position) {
                holder.setText(R.id.tv_name, item.descript);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendRequest(2, "industry", item.id + "", tv_industry);
                    }
                });
            }
        });
        PopupWindowUtil.showPopupWindowFull(this, rootView, popuView);
    }

    private void alterEntName(View rootView) {
        popuView = View.inflate(this, R.layout.group_entname_item, null);
        alterGroupInfo(1, rootView, popuView, "ent_name", tv_entName);
    }

    private void alterGroupName(View rootView) {
        popuView = View.inflate(this, R.layout.group_groupname_item, null);
        // The group name is sent under the key "name", while the enterprise name in alterEntName
        // uses "ent_name".
        alterGroupInfo(0, rootView, popuView, "name", tv_groupName);
    }

    /**
     * 退出企业群
     *
     * @param rootView
     */
    private void exitGroup(View rootView) {
        // A sole administrator (fewer than 2 administrators) cannot leave while others remain. For
        // example, auth 1, one administrator and headcount 3 shows the error, while headcount 1
        // lets the confirm popup open.
        if (entInfo.auth == 1 && entInfo.administrators.size() < 2 && entInfo.headcount > 1) {
            AppUtil.makeText(this, getResources().getString(R.string.admin_exit_error));
        } else {
            popuView = View.inflate(this, R.layout.exit_group_pup, null);
            popuView.findViewById(R.id.but_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupWindowUtil.dismiss();
                }
            });
            popuView.findViewById(R.id.but_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed right after the request is queued, without waiting
                    // for the reply, which is handled in processContent.
                    sendExitRequest();
                    PopupWindowUtil.dismiss();
                }
            });
            // Tapping the rl_layout area of the popup closes it without leaving the group.
            popuView.findViewById(R.id.rl_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupWindowUtil.dismiss();
                }
            });
            PopupWindowUtil.showPopupWindowCenter(rootView, popuView);
        }
    }

    /**
     * 退出群
     */
    private void sendExitRequest() {
        RequestParams params = new RequestParams();
        params.put("eid", entInfo.eid);
        // Posts only the enterprise id to the exit endpoint; the reply is handled by the
        // one-argument processContent.
        RequestClient.request(5002, C.php.usr_exiten, params, new AsyncHttpResponseHandler_Coustom(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtil.e("EntGroupDetailsActivity", content);
                try {
                    processContent(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Network or server failures only show a toast, and the user's account data is
                // left unchanged.
                AppUtil.makeText(EntGroupDetailsActivity.this, getResources().getString(R.string.server_error));
            }
        });
    }

    /**
     * 修改，输入框popuWindow
     *
     * @param tag      0 表示 groupName，1表示entName
     * @param rootView Activity 的跟View
     */
    private void alterGroupInfo(int tag, View rootView, View popuView, String key, TextView tv) {
        final EditText et_input = (EditText) popuView.findViewById(R.id.et_text);
        String value = "";
        // tag selects which stored value pre-fills the input: 0 uses the group name and 1 uses the
        // enterprise name. The cursor is then placed after the last character.
        if (tag == 0) {
            value = entInfo.group_name;
        } else if (tag == 1) {
            value = entInfo.ent_name;
        }
        et_input.setText(value);
        et_input.setSelection(value.length());
        TitleRelativeLayout title = (TitleRelativeLayout) popuView.findViewById(R.id.group_title);
        title.getTitleLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowUtil.dismiss();
            }
        });
        title.getTitleRight().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String valueStr = et_input.getText().toString();
                // Empty input is rejected with a hint toast and no request is sent; the popup
                // stays open.
                if (TextUtils.isEmpty(valueStr)) {
                    AppUtil.makeText(EntGroupDetailsActivity.this, getResources().getString(R.string.group_alter_hint));
                } else {
                    sendRequest(tag, key, valueStr, tv);
                }
            }
        });
        // The popup is shown only for administrators. onClick already checks auth, and this checks
        // the freshly loaded entInfo.auth as well.
        if (entInfo.auth == 1)
            PopupWindowUtil.showPopupWindowFull(this, rootView, popuView);
    }

    /**
     * 请求修改
     *
     * @param tag 0 表示 groupName，1表示entName,2表示 industry
     */
    private void sendRequest(final int tag, String key, final String value, final TextView tv) {
        RequestParams params = new RequestParams();
        params.put("eid", entInfo.eid);
        params.put(key, value);
        RequestClient.request(5002, C.php.set_ent_info, params, new AsyncHttpResponseHandler_Coustom(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtil.d("EntGroup", content);
                try {
                    processContent(content, tag, tv, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                AppUtil.makeText(EntGroupDetailsActivity.this, getResources().getString(R.string.server_error));
            }
        });
    }

    private void processContent(String content) throws JSONException {
        ResultInfo resultInfo = new Gson().fromJson(content, ResultInfo.class);
        // ret 0 means the exit succeeded; 40007 shows a specific exit error; any other code shows
        // nothing.
        switch (resultInfo.ret) {
            case 0: //成功
                UserData userInfo = AccountManager.getInstance().getUser();
                // The user becomes a personal account again: the pending applyeid is cleared,
                // eid_type is set to 1 and eid is set to the user's own uid. Both records are
                // saved before navigating away.
                userInfo.applyeid = "";
                userInfo.eid_type = 1;
                userInfo.eid = userInfo.uid;
                AccountManager.getInstance().saveUserInfo(userInfo);
                AccountManager.getInstance().saveEntInfo(null);
                // Clears the message lists with ids "2" and "3" so messages from the left group
                // are not kept.
                MainApp.getInstance().byIdclearMessageList(new String[]{"2", "3"});
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
                break;
            case 40007:
                AppUtil.makeText(this, getResources().getString(R.string.ent_exit_error));
                break;
        }
    }

    /**
     * On ret 0 the cached EntInfo field chosen by tag gets the new value, the view is updated, the
     * EntInfo is saved and the popup is closed. Any other ret shows a server error and leaves the
     * popup open.
     */
    private void processContent(String content, int tag, TextView tv, String value) throws JSONException {
        ResultInfo resultInfo = new Gson().fromJson(content, ResultInfo.class);
        if (resultInfo.ret == 0) {
            switch (tag) {
                case 0:
                    entInfo.group_name = value;
                    break;
                case 1:
                    entInfo.ent_name = value;
                    break;
                case 2:
                    entInfo.industry = value;
                    // For the industry, the id string is stored first and then value is replaced
                    // by its description for display. For example, a value of "5" stores industry
                    // "5" and shows option 5's description.
                    value = ConfUtils.getIndustryOptionDescript(Integer.valueOf(value));
                    break;
            }
            if (tv != null)
                tv.setText(value);
            AccountManager.getInstance().saveEntInfo(entInfo);
            PopupWindowUtil.dismiss();
        } else {
            AppUtil.makeText(this, getResources().getString(R.string.server_error));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any popup opened from this screen so it does not stay on screen after the
        // activity is gone.
        PopupWindowUtil.dismiss();
    }
}
