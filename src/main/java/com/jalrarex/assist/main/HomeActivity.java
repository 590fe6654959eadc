/*
 * Hosts four tab fragments in one container. Each tab is created the first time it is shown and is
 * afterwards only hidden and shown, so its state survives tab switches. The screen registers
 * itself with MainApp, so other screens can switch the message badge through setMessageNewIcon. On
 * a fresh start from the launcher, onLaunch restores the saved user's messages and connection and
 * asks once for a promotion page.
 */
package com.jalrarex.assist.main;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.jalrarex.assist.R;
import com.jalrarex.assist.account.PersonageFragment;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AppSQLite;
import com.jalrarex.assist.base.H5Utils;
import com.jalrarex.assist.base.MainApp;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.ent_group.EntGroupFragment;
import com.jalrarex.assist.main.bean.AdvertiseInfo;
import com.jalrarex.assist.main.biz.AdvertisementBiz;
import com.jalrarex.assist.main.biz.AdvertisementBizImpl;
import com.jalrarex.assist.message.AssistMessageInfo;
import com.jalrarex.assist.message.MessageFragment;
import com.jalrarex.assist.net_manage.ClientManage;
import com.jalrarex.assist.shop.activity.ShopFragment;
import com.jalrarex.common.LogUtil;

import java.util.LinkedList;

/**
 * 首页: 企业圈、商城、消息、我的 四个标签页, 消息标签上的新消息标记.
 * 从桌面启动且已登录时, 连接消息服务、载入本地历史消息、设置推送别名, 并查询一次优惠活动.
 */
public class HomeActivity extends BaseActivity {

    private static final String TAG = "HomeActivity";

    /**
     * Indexed 0 to 3 in the same order as tabViews and newTab. A null slot means that tab's
     * fragment has not been created yet.
     */
    private final Fragment[] tabs = new Fragment[4];
    private View[] tabViews;
    private View messageNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Registered, so that other screens can reach this screen's badge through MainApp.
        MainApp.getInstance().setHomeActivity(this);

        messageNew = findViewById(R.id.home_message_new);
        tabViews = new View[]{findViewById(R.id.home_tab_group), findViewById(R.id.home_tab_shop),
                findViewById(R.id.home_tab_message), findViewById(R.id.home_tab_personage)};
        FragmentManager fm = getFragmentManager();
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            // After a restore the FragmentManager has already re-added the tabs under the tags
            // tab0 to tab3. Finding them by tag reuses them instead of stacking new copies.
            tabs[i] = fm.findFragmentByTag("tab" + i);
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        // Tab 0 is shown on every creation, including after a restore, and any other tab that
        // exists is hidden.
        showTab(0);
        setMessageNewIcon(MainApp.getInstance().isNewMessage());

        // A saved state means a restore, and any other intent action skips the launch work, so it
        // runs once per launcher start.
        if (savedInstanceState == null && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            onLaunch();
        }
    }

    /**
     * Any index other than 0 to 2 gives the personal tab.
     */
    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new EntGroupFragment();
            case 1:
                return new ShopFragment();
            case 2:
                return new MessageFragment();
            default:
                return new PersonageFragment();
        }
    }

    /** 显示第 index 个标签页, 其余隐藏; 标签页第一次显示时创建 */
    public void showTab(int index) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // Uncreated tabs are null and are skipped.
            if (i != index && tabs[i] != null) {
                ft.hide(tabs[i]);
            }
        }
        if (tabs[index] == null) {
            tabs[index] = newTab(index);
            // The tag must match the lookup in onCreate, or a restore would create duplicates.
            ft.add(R.id.home_content, tabs[index], "tab" + index);
        } else {
            ft.show(tabs[index]);
        }
        // Commits even after the state was saved, so a late tab switch does not throw. Such a
        // change may be lost on restore.
        ft.commitAllowingStateLoss();
        for (int i = 0; i < tabViews.length; i++) {
            // Only the view at index ends up selected.
            tabViews[i].setSelected(i == index);
        }
    }

    /** 消息标签的新消息标记 */
    public void setMessageNewIcon(boolean isNew) {
        messageNew.setVisibility(isNew ? View.VISIBLE : View.GONE);
    }

    /** 应用启动: 登录界面在登录成功时做的, 在保存的登录上这里做 */
    private void onLaunch() {
        // Without a saved login, only the promotion query below runs.
        if (AccountManager.getInstance().getLoginStatus()) {
            int uid = AccountManager.getInstance().getUser().uid;
            // Emptied first, so the loaded history does not stack on top of messages already in
            // the list.
            MainApp.getInstance().clearMessageList();
            loadHistoryMessage(uid);
            ClientManage.getInstance().init();
            // The alias is the uid as text, for example 42 becomes "42".
            MainApp.getInstance().setJPushAlias(String.valueOf(uid));
        }
        // Asked on every launch, logged in or not.
        new AdvertisementBiz().getAdverInfo(new AdvertisementBizImpl.AdvertisementCallBack() {
            @Override
            public void onAdvertisementSuccess(AdvertiseInfo info) {
                // The reply can arrive after the screen has begun closing, and then no page is
                // opened.
                if (!isFinishing()) {
                    H5Utils.open(HomeActivity.this, "优惠活动", info.getData().getLink());
                }
            }

            @Override
            public void onAdvertisementFail(String error) {
                // A failure only logs, and the user sees nothing.
                LogUtil.i(TAG, "no coupon activity: " + error);
            }
        });
    }

    /** 本地表 msmq<uid> 的历史消息载入 MainApp 的消息列表 */
    private void loadHistoryMessage(int uid) {
        // Each user has their own table, for example uid 42 reads table msmq42. A null cursor
        // means there is nothing to load.
        Cursor cur = AppSQLite.getInstantiation(this).getFileSet("msmq" + uid);
        if (cur == null) {
            return;
        }
        LinkedList<AssistMessageInfo> list = new LinkedList<AssistMessageInfo>();
        // Columns are found by name, so their order in the table does not matter.
        while (cur.moveToNext()) {
            AssistMessageInfo info = new AssistMessageInfo();
            info.auth = cur.getInt(cur.getColumnIndex("auth"));
            info.uid = cur.getInt(cur.getColumnIndex("uid"));
            info.eid = cur.getInt(cur.getColumnIndex("eid"));
            info.orderid = cur.getInt(cur.getColumnIndex("orderid"));
            info.type = cur.getString(cur.getColumnIndex("type"));
            info.time = cur.getLong(cur.getColumnIndex("time"));
            info.body = cur.getString(cur.getColumnIndex("body"));
            info.title = cur.getString(cur.getColumnIndex("title"));
            info.op = cur.getString(cur.getColumnIndex("op"));
            list.add(info);
        }
        cur.close();
        // Inserted at position 0, ahead of anything already in the list.
        MainApp.getInstance().addMessageList(0, list);
    }
}
