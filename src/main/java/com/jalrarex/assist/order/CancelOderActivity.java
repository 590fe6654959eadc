/*
 * Lets the user cancel an order. A grid offers configured reasons, an optional text box adds free
 * text, and the title's right button submits. The order id comes from the "id" extra, which must
 * be present. The submit button is enabled only while the adapter reports a selection, and
 * onSubmit then sends a kill-bill operation. On success it posts OrderListRefreshEvent, sets
 * result 1 and finishes; otherwise it stays open with a message.
 */
package com.jalrarex.assist.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import base.Base;

import com.google.protobuf.GeneratedMessage;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.UserConfInfo;
import com.jalrarex.assist.eventbus.OrderListRefreshEvent;
import com.jalrarex.assist.net_manage.ClientManage;
import com.jalrarex.assist.order.adapter.CancelOrderItemAdapter;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.SocketCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import report.Report;

public class CancelOderActivity extends BaseOrderActivity implements CancelOrderItemAdapter.OnItemTextClickListener{
	public static final String TAG = "CancelOderActivity";
    private GridView cancel_order_grid;
    private EditText mReason;
    private List<UserConfInfo.TCancelReasonOptionEntity.DataEntity> dataOption;
    private CancelOrderItemAdapter adapter;
    /**
     * Upper bound for choosing the reason set: the first configured set whose rpt_type is at most
     * 3 is used.
     */
    private int rpt_type = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancel_order);

        initView();

        initData();

    }

    private void initView(){
        m_id = getIntent().getExtras().getString("id");
        showTopView(true);
        setTopTitleText("取消订单");
        getTopLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTopRightTextView().setVisibility(View.VISIBLE);
        getTopRightTextView().setText("确定");
        // Submit starts disabled and is toggled by onItemTextClick as reasons are picked.
        setRightEnable(false);
        getTopRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onSubmit();
            }
        });

        mReason = (EditText) findViewById(R.id.reason);
        cancel_order_grid = (GridView) findViewById(R.id.cancel_order_grid);
    }

    private void initData(){
        UserConfInfo userConf = AccountManager.getInstance().getConfInfo();
        if(userConf.t_cancel_reason_option != null){
            for (int i = 0; i < userConf.t_cancel_reason_option.size(); i++){
                // Sets are scanned in config order and only the first match is taken: for types 5,
                // 2, 1 it picks the set of type 2.
                if(userConf.t_cancel_reason_option.get(i).rpt_type <= rpt_type){
                    dataOption = userConf.t_cancel_reason_option.get(i).reason_option;
                    // Selection flags live on the shared config entries, so they are reset to drop
                    // choices left from an earlier visit.
                    for (UserConfInfo.TCancelReasonOptionEntity.DataEntity data : dataOption){
                        data.isSelect = false;
                    }
                    break;
                }
            }
        }
        adapter = new CancelOrderItemAdapter(getApplicationContext(), dataOption, 1);
        cancel_order_grid.setAdapter(adapter);
        adapter.setOnItemTextCLickListener(this);
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		// Page start and end are paired in onResume and onPause under the same analytics page
		// name.
		MobclickAgent.onPageStart("取消订单界面");
	}

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("取消订单界面");
    }

    private void onSubmit() {
        if(adapter.getSelectSize() <= 0){
            Toast.makeText(this, "请选择取消订单原因", Toast.LENGTH_SHORT).show();
        }else {
            // Only the first selected id is sent, even if several are selected.
            String reasonId = "" + adapter.getSelectIds()[0];
            String reasonText = mReason.getText().toString();
            if(!TextUtils.isEmpty(reasonText)){
                if(!TextUtils.isEmpty(reasonId)){
                    reasonId += ",";
                }
                // Typed text appends 1999 as an extra id: choosing 3 with the text "late" gives
                // {"reason_id":"3,1999","reason":"late"}, and without text just "3".
                reasonId += 1999;
            }
            String param = "{"
                    + "\"reason_id\":" + "\"" + reasonId + "\""
                    + "," + "\"reason\":" + JSONObject.quote(reasonText)
                    + "}";
            showLoadingDialog();
            ClientManage.getInstance().Send_OrderOperate(m_id, Report.report_operation.report_op_kill_bill, param, new SocketCallback() {
                @Override
                public void onSuccess(GeneratedMessage head, byte[] body) {
                    // The loading dialog is hidden first in both the reply and the failure path,
                    // so it does not stay up after either.
                    hideLoadingDialog();
                    Base.gybs_rsp_head hd = (Base.gybs_rsp_head) head;
                    // A nonzero ret in the response head means the server refused the cancel; the
                    // screen stays open.
                    if (hd.getRet() != 0) {
                        AppUtil.makeText(CancelOderActivity.this , "操作失败 ");
                    } else {
                        // Success refreshes order lists through EventBus and returns result 1 to
                        // the caller.
                        EventBus.getDefault().post(new OrderListRefreshEvent(true));
                        setResult(1);
                        finish();
                    }
                }

                @Override
                public void onFailure(int statusCode) {
                    hideLoadingDialog();
                    // Status codes 1 and 2 both show the server error text; other codes show
                    // nothing.
                    if (statusCode == 2) {
                        AppUtil.makeText(CancelOderActivity.this, getResources().getString(R.string.server_error));
                    }
                    if (statusCode == 1) {
                        AppUtil.makeText(CancelOderActivity.this, getResources().getString(R.string.server_error));
                    }

                }

                @Override
                public void onSended() {
                }
            });
        }

    }

    @Override
    public void onItemTextClick(View view, int position) {
        if(adapter.getSelectSize() > 0){
            setRightEnable(true);
        }else {
            setRightEnable(false);
        }
    }

    private void setRightEnable(boolean flag){
        if(flag){
            getTopRightTextView().setEnabled(true);
        }else {
            getTopRightTextView().setEnabled(false);
        }
    }
}
