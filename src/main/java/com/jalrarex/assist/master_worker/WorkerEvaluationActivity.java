/*
 * Shows the anonymous review left on one order. The worker name and head come from intent extras.
 * The worker score, star rating, comment text and up to five label ids come from the server reply.
 * The flow matches the details screen: views are bound, extras read, mstid and rptid posted, and
 * Gson parses the reply. Only ret 0 reaches updateUI; -1 shows an error toast and any other code
 * does nothing.
 */
package com.jalrarex.assist.master_worker;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.ConfUtils;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.UserConfInfo;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.common.AppUtil;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class WorkerEvaluationActivity extends BaseActivity {
    private WorkerInformation evaluation_information;
    private WorkerCommentLabel[] workerCommentLabels;
    private StarLevel starLevel;
    private String masterName;
    private double masterScore;
    private String masterHead;
    private String masterID;
    private int orderID;
    private TextView tv_commentContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_evaluation);
        initView();
        initData();
        requestData();
    }
    public void initView(){
        evaluation_information = (WorkerInformation) findViewById(R.id.evaluation_information);
        tv_commentContent = (TextView) findViewById(R.id.tv_comment_content);
        starLevel = (StarLevel) findViewById(R.id.starLevel);
        // Five label slots; updateUI fills at most this many, in reply order.
        workerCommentLabels = new WorkerCommentLabel[5];
        workerCommentLabels[0] = (WorkerCommentLabel) findViewById(R.id.anonymity_comment_1);
        workerCommentLabels[1] = (WorkerCommentLabel) findViewById(R.id.anonymity_comment_2);
        workerCommentLabels[2] = (WorkerCommentLabel) findViewById(R.id.anonymity_comment_3);
        workerCommentLabels[3] = (WorkerCommentLabel) findViewById(R.id.anonymity_comment_4);
        workerCommentLabels[4] = (WorkerCommentLabel) findViewById(R.id.anonymity_comment_5);

    }


    /**
     * Missing extras leave the strings null and the numbers 0.
     */
    private void initData() {
        showTopView(true);
        setTopTitleText("匿名评价");
        getTopLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            masterName = intent.getStringExtra("masterName");
            masterScore = intent.getDoubleExtra("masterScore", 0);
            masterHead = intent.getStringExtra("masterHead");
            masterID = intent.getStringExtra("masterID");
            orderID = intent.getIntExtra("orderID", 0);
        }
    }
    private void requestData() {
        RequestParams params = new RequestParams();
        params.put("mstid",masterID);
        params.put("rptid",orderID+"");
        // Parse and UI errors in the callback are caught and turned into a server error toast.
        RequestClient.request(5001, C.php.usr_get_mstrptevaluation, params, new AsyncHttpResponseHandler_Coustom(this){
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    processContent(content);
                } catch (Exception e) {
                    Log.d("", e.toString());
                    AppUtil.makeText(getApplicationContext(), getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Unlike the other screens, a network failure shows the toast here and does not
                // call the superclass handler.
                AppUtil.makeText(getApplicationContext(), getResources().getString(R.string.server_error));
            }
        });
    }
    private void processContent(String content) throws Exception {
        Gson gson = new Gson();
        WorkerEvaluationBean workerEvaluationBean = gson.fromJson(content, WorkerEvaluationBean.class);
        switch (workerEvaluationBean.ret) {
            case -1:
                AppUtil.makeText(this, getResources().getString(R.string.server_error));
                break;
            case 0:
                updateUI(workerEvaluationBean);
                break;
        }
    }

    /**
     * The header score comes from the reply's mstscore, so the masterScore extra is read but not
     * shown.
     */
    private void updateUI(WorkerEvaluationBean workerEvaluationBean) throws Exception {
        evaluation_information.setWorkerScore(workerEvaluationBean.data.mstscore);
        evaluation_information.setWorkerName(masterName);
        evaluation_information.setWorkerHead(masterHead);
        // The same integer score sets the stars and selects the prompt text shown under them: score n
        // reads entry n-1, as the rating screen does.
        starLevel.setStar(workerEvaluationBean.data.score);
        tv_commentContent.setText(workerEvaluationBean.data.suggest);
        starLevel.getStarComment().setText(ConfUtils.getTEvaluateDataEntity(workerEvaluationBean.data.score - 1).prompt);
        List<Integer> ids = workerEvaluationBean.data.ids;
        // Count is min(ids, 5); e.g. 7 ids show five labels and 2 ids show two. Ids keep reply
        // order and are not sorted by frequency.
        for (int i = 0,size = ids.size() < workerCommentLabels.length ? ids.size() : workerCommentLabels.length;i< size;i++) {
            UserConfInfo.TEvaluateDescriptOptionEntity idEvaluateDataDescript = ConfUtils.findIdEvaluateDataDescript(ids.get(i));
            workerCommentLabels[i].setVisibility(View.VISIBLE);
            workerCommentLabels[i].setTv_workerReputation(idEvaluateDataDescript.descript);
            // A label value of 1 turns on the sign icon, the same test the details screen passes
            // to setChecked.
            workerCommentLabels[i].setIv_workerSign(idEvaluateDataDescript.label == 1);
            workerCommentLabels[i].setOnClickListener(this);
        }
    }
}
