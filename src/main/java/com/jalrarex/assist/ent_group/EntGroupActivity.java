/*
 * Shows nearby enterprise groups in a paged pull-to-refresh XListView. Coordinates come from
 * MainApp's cache, or from a new AMap fix when either is zero. At creation it also fetches the
 * user's applyeid enterprise and pins it at the top of the list as mNearInfo, with status 2 and
 * total 50. A GroupEvent can replace mNearInfo, and setCheckedGroup re-pins it on each resume and
 * after each successful list reply. When the adapter reports group status 2, create and search are
 * blocked with a hint. Broadcast "2002" closes the screen and "2005" drops the first row. The
 * EventBus subscription, receiver and location client are released in onDestroy.
 */
package com.jalrarex.assist.ent_group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.R;
import com.jalrarex.assist.account.UserData;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.H5Utils;
import com.jalrarex.assist.base.LocationClientUtil;
import com.jalrarex.assist.base.MainApp;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.eventbus.GroupEvent;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.LogUtil;
import com.loopj.android.http.RequestParams;
import com.maxwin.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EntGroupActivity extends BaseActivity implements
        View.OnClickListener, XListView.IXListViewListener {
    public static final String TAG = "EntGroupActivity";

    private XListView mXListView;
    /**
     * Next page to ask for: starts at 1, grows by one after each non-empty successful page, and is
     * reset to 1 by a refresh.
     */
    private int page = 1;
    /**
     * LinkedList so setCheckedGroup can addFirst; the adapter holds this same list, so it is
     * changed in place and followed by notifyDataSetChanged.
     */
    private LinkedList<NearInfo> datas;
    private List<NearInfo> groups;
    private double latitude;
    private double longitude;
    private GroupAdapter mAdapter;

    int eid = 0;

    /**
     * The pinned group; null means nothing is pinned.
     */
    public NearInfo mNearInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ent_group);
        // Paired with the unregister in onDestroy; a missed unregister keeps delivering
        // GroupEvents to a dead activity.
        EventBus.getDefault().register(this); // EventBus 订阅
        showTopView(true);
        setTopTitleText(R.string.tab_enterprise);
        getTopLeftImageView().setOnClickListener(this);

        getTopRightImageView().setVisibility(View.VISIBLE);
        getTopRightImageView().setImageResource(R.drawable.icon_qy_bangzhu);
        getTopRightImageView().setOnClickListener(this);

        // Registered before initView creates datas, which is why the 2005 handler checks datas for
        // null.
        registerBoradcastReceiver();
        initView();
        // Must follow initView, because it reads the coordinates initView loads and requestData
        // uses mXListView.
        checkLocation();

        UserData user = AccountManager.getInstance().getUser();
        // Runs alongside the list request; whichever reply arrives last, setCheckedGroup is
        // applied so the pin ends up on top.
        requestData(user.applyeid);
    }

    private void checkLocation() {
        // Either coordinate being exactly 0 counts as no fix, e.g. latitude 39.9 with longitude 0
        // still triggers a new location request.
        if (latitude == 0 || longitude == 0) {
            startGetLocationEnGroup();
        } else {
            // With page 1 and type 2 the first page is appended to the empty list rather than
            // clearing it.
            requestData(page, 2);
        }
    }

    private void initView() {
        datas = new LinkedList<NearInfo>();
        mXListView = (XListView) findViewById(R.id.xlv_list);
        findViewById(R.id.iv_found).setOnClickListener(this);
        findViewById(R.id.iv_seek).setOnClickListener(this);
        mXListView.setPullLoadEnable(true);
        mXListView.setXListViewListener(this);
        // Cached coordinates; they may be 0 if no fix has been stored yet.
        latitude = MainApp.getInstance().getLatitude();
        longitude = MainApp.getInstance().getLongitude();
        mAdapter = new GroupAdapter(this, datas);
        mXListView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        setCheckedGroup();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(this, "createEnter_1001");
    }

    /**
     * Removes only the first row whose eid matches, then inserts the pin at the front, so it never
     * appears twice. Example: rows [A eid 5, B eid 7] with a pin of eid 7 become [pin, A].
     */
    private void setCheckedGroup() {
        if (mNearInfo != null) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).eid == mNearInfo.eid) {
                    datas.remove(i);
                    break;
                }
            }
            datas.addFirst(mNearInfo);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_left:
                this.finish();
                break;
            case R.id.title_im_right:
                H5Utils.intentAboutEntGroup(this);
                break;
            case R.id.iv_found:
                createEnt();
                break;
            case R.id.iv_seek:
                seekEnt();
                break;
            default:
                break;
        }
    }

    private void seekEnt() {
        // The status is read from the adapter, so the 2005 broadcast resetting it to 0 re-allows
        // searching.
        if (mAdapter.getGroupStaus() == 2) {
            AppUtil.makeText(getApplicationContext(), getResources()
                    .getString(R.string.group_hint2));
        } else {
            Intent i = new Intent(this, SeekGroupActivity.class);
            i.putExtra("latitude", latitude);
            i.putExtra("longitude", longitude);
            startActivityForResult(i, 1);
        }

    }

    private void createEnt() {
        if (mAdapter.getGroupStaus() == 2) {
            AppUtil.makeText(getApplicationContext(), getResources()
                    .getString(R.string.group_hint2));
        } else {
            Intent i = new Intent(this, CreateEntGroupActivity.class);
            i.putExtra("latitude", latitude);
            i.putExtra("longitude", longitude);
            startActivity(i);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mBroadcastReceiver);
        // Stops the shared location client that startGetLocationEnGroup started.
        LocationClientUtil.getInstance(this).onDestroy();
    }

    @Override
    public void onRefresh() {
        // Type 1 makes processContent clear the rows and reset page before adding the reply.
        requestData(1, 1);
        Log.d("下拉更新----", page + "");
    }

    @Override
    public void onLoadMore() {
        requestData(page, 2);
        Log.d("加载更多----", page + "");
    }

    private void startGetLocationEnGroup() {
        try {
            // The shared client is torn down before starting again, so a new request begins. Any
            // exception is swallowed, leaving the coordinates unchanged and no list request sent.
            LocationClientUtil.getInstance(this).onDestroy();
            LocationClientUtil.getInstance(this).startLocation();
            LocationClientUtil.getInstance(this).setmLocationListener(
                    new AMapLocationListener() {

                        @Override
                        public void onLocationChanged(AMapLocation amapLocation) {
                            if (amapLocation != null) {
                                // AMap reports success with error code 0; other fixes are ignored
                                // and the list stays empty.
                                if (amapLocation.getErrorCode() == 0) {
                                    MainApp.getInstance().setLatitude(
                                            amapLocation.getLatitude());
                                    MainApp.getInstance().setLongitude(
                                            amapLocation.getLongitude());
                                    MainApp.getInstance().setCityCode(
                                            amapLocation.getCityCode());
                                    String city = amapLocation.getCity();
                                    // Drops the last character of the city name, e.g. a
                                    // three-character name keeps its first two; an empty name
                                    // stays empty.
                                    MainApp.getInstance().setLocationCity(city.length() > 0
                                            ? city.substring(0, city.length() - 1) : city);
                                    latitude = MainApp.getInstance().getLatitude();
                                    longitude = MainApp.getInstance()
                                            .getLongitude();
                                    // Coordinates are copied from MainApp after storing them, so
                                    // the request uses the fresh fix.
                                    requestData(page, 2);
                                }
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    // type: 1 = refresh, 2 = load more
    private void requestData(int p, final int type) {
        // Both gestures are off while a request is in flight so refresh and load-more cannot
        // overlap; updataStatus turns them back on.
        mXListView.setPullLoadEnable(false);
        mXListView.setPullRefreshEnable(false);
        RequestParams entry = new RequestParams();
        entry.put("page", p + "");
        // Sent as decimal strings, e.g. "0.0" when no fix is available.
        entry.put("longitude", longitude + "");
        entry.put("latitude", latitude + "");
        RequestClient.request(5001, C.php.ent_nearby,
                entry, new AsyncHttpResponseHandler_Coustom(this) {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        LogUtil.d(TAG, "[entn] content: " + content);
                        try {
                            // A parse error still ends the spinners through updataStatus in the
                            // catch.
                            processContent(content, type);
                        } catch (Exception e) {
                            e.printStackTrace();
                            updataStatus();
                        }
                        // Re-pinned after every successful reply, because a type 1 reply clears
                        // datas and would otherwise drop the pin.
                        setCheckedGroup();

                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        AppUtil.makeText(EntGroupActivity.this,
                                getResources().getString(R.string.server_error));
                        // Failure restores both gestures and ends the spinners but leaves rows and
                        // page unchanged.
                        updataStatus();
                    }
                });
    }

    /**
     * For ret 0, a refresh first clears the rows and sets page back to 1. Example: a refresh
     * returning 10 rows leaves page 2. A later load-more with no rows keeps page 2 and disables
     * load-more. ret -1 shows server_error; any other code is ignored silently.
     */
    private void processContent(String content, int type) throws Exception {
        Gson gson = new Gson();
        EntNearbyInfo result = gson.fromJson(content, EntNearbyInfo.class);
        switch (result.ret) {
            case 0: // 成功
                if (type == 1) {
                    datas.clear();
                    page = 1;
                    mXListView.setPullLoadEnable(true);
                }
                if (result.data != null && result.data.size() > 0) {
                    page++;
                    datas.addAll(result.data);
                } else if (type == 2) {
                    mXListView.setPullLoadEnable(false);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case -1:
                AppUtil.makeText(this, getResources().getString(R.string.server_error));
                break;
            default:
                break;
        }
        // updataStatus re-enables load-more unconditionally, so the empty-page check must come
        // after it to switch load-more off again.
        updataStatus();
        if (result.ret == 0 && type == 2 && (result.data == null || result.data.size() == 0)) {
            mXListView.setPullLoadEnable(false);
        }
    }

    private void updataStatus() {
        // Ends both list animations and re-allows both gestures; it is called on every completion
        // path of the list request.
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(true);
    }

    /**
     * Looks up one enterprise by id and turns its first record into the pinned NearInfo; failures
     * leave mNearInfo as it was.
     */
    private void requestData(String eid) {
        RequestParams entry = new RequestParams();
        entry.put("eid", eid);
        RequestClient.request(5001, C.php.get_ent_info,
                entry, new AsyncHttpResponseHandler_Coustom(this) {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        LogUtil.d(TAG, "[ents] content: " + content);
                        try {
                            Gson gson = new Gson();
                            ApplyGroupInfo result = gson.fromJson(content,
                                    ApplyGroupInfo.class);
                            // Only JsonSyntaxException is caught here; other ret codes leave the
                            // pin untouched.
                            if (result.ret == 0) {
                                ApplyGroupInfo.DataEntity mDataEntity = result.data
                                        .get(0);
                                mNearInfo = new NearInfo();
                                mNearInfo.eid = mDataEntity.eid;
                                mNearInfo.name = mDataEntity.group_name;
                                mNearInfo.headcount = mDataEntity.headcount;
                                mNearInfo.buildings = mDataEntity.buildings;
                                // total and status are fixed values rather than taken from the
                                // reply.
                                mNearInfo.total = 50;
                                mNearInfo.status = 2;
                                setCheckedGroup();
                            }
                        } catch (JsonSyntaxException e) {
                            LogUtil.e(TAG, "[getdev] Exception");
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {

                    }
                });
    }

    @Subscribe
    public void onEventMainThread(GroupEvent event) {
        // Only stores the group; the list shows it on the next resume or successful page load
        // through setCheckedGroup.
        mNearInfo = event.getNearInfo();
    }

    /**
     * Action 2002 closes this screen. Action 2005 removes the first row, unpins it and resets the
     * adapter's group status to 0.
     */
    public void registerBoradcastReceiver() {
        // Actions are plain numeric strings, so any broadcast with these actions reaches this
        // receiver until onDestroy unregisters it.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("2002");
        myIntentFilter.addAction("2005");
        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Created during construction, so it already exists when onCreate registers it.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals("2002")) {
                EntGroupActivity.this.finish();
            } else if (action.equals("2005")) {
                // With an empty list a 2005 broadcast does nothing, and mNearInfo stays pinned;
                // otherwise row 0 is removed whatever group it holds.
                if (datas != null && datas.size() > 0) {
                    datas.remove(0);
                    // the refused group is no longer pinned on resume
                    mNearInfo = null;
                    mAdapter.setGroupStaus(0);
                    mAdapter.notifyDataSetChanged();
                }
            }

        }
    };
}
