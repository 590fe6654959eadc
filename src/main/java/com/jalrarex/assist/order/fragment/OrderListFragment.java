/*
 * Shows one merchant's orders of a given type and status as a paged pull-to-refresh list, and
 * opens a detail screen when a row is tapped. initData reads the arguments set by newInstance and
 * fires the first load. Every request goes through OrderListBiz and comes back to
 * onOrderListSuccess or onOrderListFail tagged 0 (first load), 1 (refresh) or 2 (load more). The
 * tag decides which indicator updateStatus stops and whether the list is cleared. The page counter
 * is shared by all paths: it is reset to 1 before a refresh and advanced after each accepted
 * reply.
 */
package com.jalrarex.assist.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.BaseFragmentV4;
import com.jalrarex.assist.base.ProcessNotify;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.eventbus.OrderListRefreshEvent;
import com.jalrarex.assist.order.Act_Install_Detail;
import com.jalrarex.assist.order.Act_Order_Detail;
import com.jalrarex.assist.order.OrderListActivity;
import com.jalrarex.assist.order.OrderList_Info;
import com.jalrarex.assist.order.adapter.OrderListAdapter;
import com.jalrarex.assist.order.biz.OrderListBiz;
import com.jalrarex.assist.order.biz.OrderListBizImpl;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.ByteUtil;
import com.jalrarex.common.LogUtil;
import com.maxwin.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends BaseFragmentV4 implements OrderListBizImpl.OrderListCallBack,
        XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private final String TAG = "OrderListFragment";
    private XListView x_list_view;
    private LinearLayout linear_order_empty;
    private BaseActivity activity;
    private Handler handler;
    private OrderListBiz biz = new OrderListBiz();
    /**
     * Next page to request. It starts at 1 and moves forward only in onOrderListSuccess, so
     * load-more asks for the page after the last one received.
     */
    private int page = 1;
    private OrderListAdapter adapter;

    /**
     * Handed to the adapter when it is created, so it is changed in place with clear and addAll
     * rather than replaced.
     */
    private List<OrderList_Info.RptRelData> listData = new ArrayList<>();

    /**
     * 商家id
     */
    private String eid;
    /**
     * 订单状态
     */
    private String status;
    /**
     * 订单类型
     */
    private int type;

    public static OrderListFragment newInstance(String id, String status, int type) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle(2);
        bundle.putString("eid", id);
        bundle.putString("status", status);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_order_list);
        // Paired with the unregister call in onDestroyView, so refresh events stop reaching this
        // fragment once its views are gone.
        EventBus.getDefault().register(this);
        x_list_view = (XListView) getViewById(R.id.x_list_view);
        linear_order_empty = (LinearLayout) getViewById(R.id.linear_order_empty);
    }

    @Override
    protected void initEvent() {
        x_list_view.setXListViewListener(this);
        x_list_view.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        eid = getArguments().getString("eid");
        status = getArguments().getString("status");
        type = getArguments().getInt("type");

        // The host must be an OrderListActivity, otherwise this cast throws ClassCastException.
        activity = (OrderListActivity) getActivity();
        handler = new Handler();
        adapter = new OrderListAdapter(activity, listData, type);
        x_list_view.setAdapter(adapter);
        x_list_view.setPullLoadEnable(true);
        // The first load uses tag 0, so updateStatus hides this loading view when either the reply
        // or the failure arrives.
        activity.showLoadingView2();
        requestData(0);
    }

    @Override
    protected void onUserVisible() {

    }

    /**
     * type: 0 首次加载，1 下拉刷新，2 加载更多
     */
    private void requestData(int type) {
        // The parameter named type is the load tag, while this.type is the order type sent to the
        // server as text; for example, page 1 and order type 3 are sent as "1" and "3".
        biz.getOrderList(eid, page + "", this.type + "", status, type, this);
    }

    @Override
    public void onOrderListSuccess(String resultStr, int resultType) {
        try {
            // The indicator is stopped before parsing, so it ends even when the reply is
            // malformed.
            updateStatus(resultType);
            OrderList_Info result = new Gson().fromJson(resultStr, OrderList_Info.class);
            if (result != null && result.ret == 0) {
                // On refresh the old rows are dropped only after a successful reply, so a failed
                // refresh leaves the list as it was.
                if (resultType == 1) {
                    listData.clear();
                    x_list_view.setPullLoadEnable(true);
                }
                // Fewer than 5 rows is treated as the last page. For example, a reply of 3 rows
                // turns load-more off until the next successful refresh turns it back on.
                if (result.data == null || result.data.size() < 5) {
                    x_list_view.setPullLoadEnable(false);
                }
                // Whenever data is non-null, the page advances and the rows are appended, even
                // when the reply has zero rows.
                if (result.data != null && result.data.size() >= 0) {
                    page++;
                    listData.addAll(result.data);
                    adapter.notifyDataSetChanged();
                    linear_order_empty.setVisibility(View.GONE);
                }
            } else if (result != null && result.ret == 50002) {
                // Result code 50002 only triggers ProcessNotify's updateEntId and leaves the list
                // untouched.
                ProcessNotify.getInstance().updateEntId();
            } else if (isAdded() && activity != null) {
                AppUtil.makeText(activity, getResources().getString(R.string.server_error));
            }
        } catch (JsonSyntaxException e) {
            LogUtil.e(TAG, "[onAdvertisementSuccess] Exception");
            if (isAdded() && activity != null) {
                AppUtil.makeText(activity, getResources().getString(R.string.server_error));
            }
        }
        // Checked after every success callback, including one whose reply failed to parse, so an
        // empty list shows the placeholder; the fail callback never changes it.
        if (listData.size() == 0) {
            linear_order_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOrderListFail(String str, int resultType) {
        if (isAdded() && activity != null) {
            AppUtil.makeText(activity, getResources().getString(R.string.server_error));
        }
        updateStatus(resultType);
    }

    @Override
    public void onRefresh() {
        // The one-second delay runs through the Handler created in initData. Page is reset inside
        // the runnable so that this request asks for page 1.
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
                // Uses the current page, which already points past the last page received.
                requestData(2);
            }
        }, 1000);
    }

    /**
     * Maps the load tag to the indicator it must stop: 0 stops the activity's loading view, 1 the
     * pull-down header, and 2 the load-more footer.
     */
    private void updateStatus(int resultType) {
        switch (resultType) {
            case 0:
                activity.hideLoadingView2();
                break;
            case 1:
                x_list_view.stopRefresh();
                break;
            case 2:
                x_list_view.stopLoadMore();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is not a data row, so rows are offset by one. With 4 orders, positions 1 to 4
        // map to indices 0 to 3, and any other position is ignored.
        if (position > 0 && position <= listData.size()) {
            // A row whose type converts to 5 opens the install detail screen, and every other row
            // opens the order detail screen; both get the row's rptid as orderid.
            if (ByteUtil.convertToInt(listData.get(position - 1).type) == 5) {
                Intent intent = new Intent(activity, Act_Install_Detail.class);
                intent.putExtra("orderid", listData.get(position - 1).rptid);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, Act_Order_Detail.class);
                intent.putExtra("orderid", listData.get(position - 1).rptid);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderListRefreshEvent(OrderListRefreshEvent event) {
        if (event != null && event.isRefresh) {
            page = 1;
            requestData(1);
        }
    }
}
