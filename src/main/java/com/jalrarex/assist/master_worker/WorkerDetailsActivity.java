/*
 * Shows one worker's profile for an order. The worker id, order id and head image URL come from
 * the launching intent and are posted to the server. The JSON reply is parsed by Gson into
 * WorkerDetailsBean and, when ret is 0, fills the header, up to six review labels and the first
 * service-logo group. initData must run before requestData because the request sends the ids it
 * reads. initView must run before the reply arrives because updateUI writes into the views it
 * binds.
 */
package com.jalrarex.assist.master_worker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.ConfUtils;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.UserConfInfo;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.LogUtil;
import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Map;

public class WorkerDetailsActivity extends BaseActivity {
    private final String TAG =  "WorkerDetailsActivity";
    private WorkerInformation workerInformation;
    /**
     * Six label slots in layout order; updateUI fills at most this many, so the cap in its loop
     * must match this length.
     */
    private WorkerCommentLabel[] workerCommentLabels;
    /**
     * Two logo groups bound from the layout; updateUI only fills index 0.
     */
    private WorkerDetailsLogo[] workerDetailsLogos;
    //数据项
    private Map<Integer,Integer> idMap;
    //师傅ID
    private String masterID;
    //订单ID
    private int orderID;
    //师傅头像
    private String mHeadUrl;
    /**
     * Views are bound first, then extras are read, then the request goes out with those extras.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_details);
        initView();
        initData();
        requestData();
    }

    /**
     * With no intent or missing extras, masterID and mHeadUrl stay null and orderID stays 0, and
     * the request is still sent with those values.
     */
    private void initData() {
        showTopView(true);
        setTopTitleText("师傅详情");
        getTopLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            masterID = intent.getStringExtra("masterID");
            orderID = intent.getIntExtra("orderID", 0);
            mHeadUrl = intent.getStringExtra("head");
        }
    }
    private void initView() {
        workerInformation = (WorkerInformation) findViewById(R.id.workerInformation);
        workerCommentLabels = new WorkerCommentLabel[6];
        workerCommentLabels[0] = (WorkerCommentLabel) findViewById(R.id.worker_comment_1);
        workerCommentLabels[1] = (WorkerCommentLabel) findViewById(R.id.worker_comment_2);
        workerCommentLabels[2] = (WorkerCommentLabel) findViewById(R.id.worker_comment_3);
        workerCommentLabels[3] = (WorkerCommentLabel) findViewById(R.id.worker_comment_4);
        workerCommentLabels[4] = (WorkerCommentLabel) findViewById(R.id.worker_comment_5);
        workerCommentLabels[5] = (WorkerCommentLabel) findViewById(R.id.worker_comment_6);

        workerDetailsLogos = new WorkerDetailsLogo[2];
        workerDetailsLogos[0] = (WorkerDetailsLogo) findViewById(R.id.worker_group_1);
        workerDetailsLogos[1] = (WorkerDetailsLogo) findViewById(R.id.worker_group_2);
    }

    /**
     * Both ids are sent as string parameters, so the int order id is turned into text by
     * concatenation. A parse or UI failure in the callback is caught and shown as a server error
     * toast instead of crashing the activity.
     */
    private void requestData() {
        RequestParams params = new RequestParams();
        params.put("mstid", masterID);
        params.put("rptid", orderID+"");
        RequestClient.request(5001, C.php.usr_get_mstinfo, params, new AsyncHttpResponseHandler_Coustom(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtil.d("WorkerDetailsActivity", content);
                try {
                    processContent(content);
                } catch (Exception e) {
                    LogUtil.d(TAG, e.toString());
                    AppUtil.makeText(WorkerDetailsActivity.this, getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Network failures are only passed to the shared handler; no toast is shown here.
                super.onFailure(error, content);
            }
        });
    }

    /**
     * Only ret 0 updates the screen and -1 shows a server error toast; any other code is silently
     * ignored. Malformed JSON makes fromJson throw, and requestData's catch handles it.
     */
    private void processContent(String content) throws Exception {
        Gson gson = new Gson();
        WorkerDetailsBean workerDetailsBean = gson.fromJson(content, WorkerDetailsBean.class);
        switch (workerDetailsBean.ret) {
            case -1:
                AppUtil.makeText(this, getResources().getString(R.string.server_error));
                break;
            case 0:
                updateUI(workerDetailsBean.data);
                break;
        }
    }

    /**
     * The head image comes from the intent extra, while the name and score come from the reply.
     */
    private void updateUI(WorkerDetailsBean.DataBean dataBean) throws Exception {
        //设置工人头像
        workerInformation.setWorkerHead(mHeadUrl);
        //设置工人名称
        workerInformation.setWorkerName(dataBean.name);
        //设置工人分数
        workerInformation.setWorkerScore(dataBean.score);
        //按次数降序排列评价标签，最多显示6个
        List<WorkerDetailsBean.DataBean.IdsBean> ids = dataBean.ids;
        // Bubble sort in place, by count in descending order, so dataBean.ids itself is reordered.
        // It swaps only on strictly smaller counts, so equal counts keep their reply order.
        // Example: counts [2,5,3] become [5,2,3] and then [5,3,2] in the first pass, and the
        // second pass swaps nothing. An empty or one-element list skips the loop.
        for (int i = 0; i < ids.size() - 1; i++) {
            for (int j = 1; j < ids.size() - i; j++) {
                if (ids.get(j - 1).count < ids.get(j).count) {
                    WorkerDetailsBean.DataBean.IdsBean temp = ids.get(j-1);
                    ids.set(j-1,ids.get(j));
                    ids.set(j,temp);
                }
            }
        }
        // Shows the top min(size, 6) labels; e.g. 8 ids fill all six slots and 2 ids fill slots 0
        // and 1, leaving the rest as the layout set them.
        for (int i = 0,size = ids.size() > 6 ? 6 : ids.size();i < size;i++) {
            workerCommentLabels[i].setVisibility(View.VISIBLE);
            // The numeric id is resolved through ConfUtils to its description text and label flag.
            // A label value of 1 is passed as the second argument of setChecked.
            UserConfInfo.TEvaluateDescriptOptionEntity idEvaluateDataDescript = ConfUtils.findIdEvaluateDataDescript(ids.get(i).id);
            workerCommentLabels[i].setTv_workerReputation(idEvaluateDataDescript.descript);
            workerCommentLabels[i].setChecked(true,idEvaluateDataDescript.label == 1);
        }
        //设置抢修项目
        workerDetailsLogos[0].setVisibility(View.VISIBLE);
        workerDetailsLogos[0].setLogoTitle("空压机");
        List<WorkerDetailsBean.DataBean.MstidentificationBean> mstidentification = dataBean.mstidentification;
        for (WorkerDetailsBean.DataBean.MstidentificationBean mstidentificationBean : mstidentification) {
            // Only field 1001 is mapped to a logo group; entries with other field values are
            // skipped.
            switch (mstidentificationBean.field) {
                case 1001:     //空压机
                 // One entity per spid, in reply order. setLogoData indexes its ten image slots by
                 // position, so this list is expected to hold at most ten ids. A second 1001 entry
                 // would overwrite the first one's slots.
                 UserConfInfo.T_SP_Entity[] t_sp_entities = new UserConfInfo.T_SP_Entity[mstidentificationBean.spid.size()];
                 for (int i = 0;i<mstidentificationBean.spid.size();i++) {
                     t_sp_entities[i] = ConfUtils.getByIdT_SP_EntityDiscipt(mstidentificationBean.spid.get(i));
                 }
                  workerDetailsLogos[0].setLogoData(t_sp_entities);
                  break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
