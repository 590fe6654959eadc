/*
 * This screen lets the user rate a worker on an order. Tapping a star sets a score from 1 to 5.
 * For that score, config supplies a prompt and up to five comment labels. The user toggles labels
 * and may type a suggestion. Submit serializes the score, the suggestion and the ids of the
 * checked visible labels to JSON. It sends them with the order id through the socket client and
 * closes the screen when the server returns 0. The worker's name, head and score and the order id
 * come from the launching Intent.
 */
package com.jalrarex.assist.master_worker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import base.Base;

import com.google.gson.Gson;
import com.google.protobuf.GeneratedMessage;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AndroidBug5497Workaround;
import com.jalrarex.assist.base.ConfUtils;
import com.jalrarex.assist.base.UserConfInfo;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.net_manage.ClientManage;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.ByteUtil;
import com.jalrarex.common.SocketCallback;

import java.util.ArrayList;
import java.util.List;

//评价大匠activity
public class AnonymityEvaluationActivity extends BaseActivity implements View.OnClickListener, StarLevel.OnCheckedListener {

    private StarLevel starLevel;
    /**
     * Holds exactly five label views, which updateLabelContent fills by config position.
     */
    private WorkerCommentLabel[] workerCommentLabels;
    private EditText anonymity_suggest;
    private Button button_submit;

    /**
     * Current star score; updateLabelContent sets it, and onClick reads it to choose the label
     * icon kind.
     */
    private int score;
    private Long orderID;
    /**
     * Toggle flags for the five labels, kept beside the views and cleared to false on every score
     * change.
     */
    private boolean labelChecked1;
    private boolean labelChecked2;
    private boolean labelChecked3;
    private boolean labelChecked4;
    private boolean labelChecked5;
    private WorkerInformation anonymity_information;
    private UserConfInfo.TEvaluateOptionEntity tEvaluateOptionEntity;
    private ScrollView mScroll;

    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anonymity_evaluation);

        AndroidBug5497Workaround.assistActivity(this);
        // initView must run first, because initData writes into anonymity_information and
        // starLevel, which only initView looks up.
        initView();
        initData();
    }

    private void initData() {
        showTopView(true);
        setTopTitleText("评价师傅");
        getTopLeftImageView().setOnClickListener(this);

        Intent intent = getIntent();
        if(intent!=null) {
            anonymity_information.setWorkerName(intent.getStringExtra("masterName"));
            anonymity_information.setWorkerHead(intent.getStringExtra("masterHead"));
            // A missing or unparsable masterScore leaves the displayed score at 0.
            double score = 0;
            try {
                score = ByteUtil.convertToDouble(intent.getStringExtra("masterScore"));
            } catch (Exception e) {
            }
            anonymity_information.setWorkerScore(score);

            // The order id is read as an int extra and widened to long; a missing extra gives 0.
            orderID = (long) intent.getIntExtra("orderID", 0);
        }

        // 初始化评论描述内容
        updateLabelContent(5);
        // Starts at five stars, loading the five-star prompt and labels; the star images are not
        // redrawn here.
        updateLabelContent(5);
    }

    private void initView() {
        mScroll = (ScrollView) findViewById(R.id.scrollView1);
        starLevel = (StarLevel) findViewById(R.id.starLevel);
        starLevel.setOnCheckedListener(this);

        workerCommentLabels = new WorkerCommentLabel[5];
        workerCommentLabels[0] = (WorkerCommentLabel) findViewById(R.id.anonymity_comment_1);
        workerCommentLabels[0].setOnClickListener(this);
        workerCommentLabels[1] = (WorkerCommentLabel) findViewById(R.id.anonymity_comment_2);
        workerCommentLabels[1].setOnClickListener(this);
        workerCommentLabels[2] = (WorkerCommentLabel) findViewById(R.id.anonymity_comment_3);
        workerCommentLabels[2].setOnClickListener(this);
        workerCommentLabels[3] = (WorkerCommentLabel) findViewById(R.id.anonymity_comment_4);
        workerCommentLabels[3].setOnClickListener(this);
        workerCommentLabels[4] = (WorkerCommentLabel) findViewById(R.id.anonymity_comment_5);
        workerCommentLabels[4].setOnClickListener(this);
        anonymity_information = (WorkerInformation) findViewById(R.id.anonymity_information);
        anonymity_information.setOnClickListener(this);
        anonymity_suggest = (EditText) findViewById(R.id.anonymity_suggest);
        button_submit = (Button) findViewById(R.id.anonymity_submit);
        button_submit.setOnClickListener(this);
    }

    //提交数据
    private void submitData() {
        Data data = new Data();
        data.score = score;
        data.suggest = anonymity_suggest.getText().toString();
        List<Integer> ids = new ArrayList<Integer>();
        for(WorkerCommentLabel workerCommentLabel:workerCommentLabels) {
            // Each tag was set by updateLabelContent to the description entry id, so ids holds the
            // ids of checked visible labels.
            if(workerCommentLabel.getVisibility() == View.VISIBLE && workerCommentLabel.getCheckedStatus())
                ids.add((Integer) workerCommentLabel.getTag());
        }
        data.ids = ids;

        // Gson uses the Data field names, e.g. score 4, suggest "ok", ids [3,7] gives
        // {"score":4,"suggest":"ok","ids":[3,7]}.
        String param = new Gson().toJson(data).toString();
        ClientManage.getInstance().anonymityEvaluation(param,orderID,new SocketCallback(){
            @Override
            public void onSuccess(GeneratedMessage head, byte[] body) {
                super.onSuccess(head, body);
                Base.gybs_rsp_head hd = (Base.gybs_rsp_head) head;
                // Only ret 0 (close the screen) and -1 (show a server error toast) are acted on;
                // other codes change nothing.
                switch(hd.getRet()){
                    case 0:
                        AnonymityEvaluationActivity.this.finish();break;
                    case -1:
                        AppUtil.makeText(AnonymityEvaluationActivity.this,AnonymityEvaluationActivity.this.getResources().getString(R.string.server_error));
                        break;
                }
            }

            @Override
            protected void onFailure(int ret) {
                super.onFailure(ret);
            }
        });
    }

    @Override
    public void onChecked(int index) {
        //更新5个评论内容
        updateLabelContent(index);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.title_iv_left:
                finish();
                break;
            case R.id.anonymity_comment_1:
                labelChecked1 = !labelChecked1;
                // Scores 4 and 5 pass true to show the sign icons of the first kind; scores 1 to 3
                // pass false for the other kind.
                workerCommentLabels[0].setChecked(labelChecked1, score <= 3 ? false : true);
                break;
            case R.id.anonymity_comment_2:
                labelChecked2 = !labelChecked2;
                workerCommentLabels[1].setChecked(labelChecked2, score <= 3 ? false : true);
                break;
            case R.id.anonymity_comment_3:
                labelChecked3 = !labelChecked3;
                workerCommentLabels[2].setChecked(labelChecked3, score <= 3 ? false : true);
                break;
            case R.id.anonymity_comment_4:
                labelChecked4 = !labelChecked4;
                workerCommentLabels[3].setChecked(labelChecked4, score <= 3 ? false : true);
                break;
            case R.id.anonymity_comment_5:
                labelChecked5 = !labelChecked5;
                workerCommentLabels[4].setChecked(labelChecked5, score <= 3 ? false : true);
                break;
            // Submission does not check for a score or a checked label; whatever state is current
            // is sent.
            case R.id.anonymity_submit:
                submitData();
                break;
        }
    }

    /**
     * Loads the config entry at score-1 (score 1 gives entry 0) and shows one label per data item,
     * hiding the rest. An exception from the config lookup or from more than five items ends the
     * update early, so any labels not yet reached keep their old content.
     */
    private void updateLabelContent(int score) {
        this.score = score;
        // Clearing the flags keeps them in step with the labels below, which are all redrawn
        // unchecked, so the next tap checks a label.
        labelChecked1 = labelChecked2 = labelChecked3 = labelChecked4 = labelChecked5 = false;
        try {
            tEvaluateOptionEntity = ConfUtils.getTEvaluateDataEntity(this.score-1);
            starLevel.getStarComment().setText(tEvaluateOptionEntity.prompt);
            List<UserConfInfo.TEvaluateOptionEntity.DataEntity> dataEntities = tEvaluateOptionEntity.data;
            for(int i=0;i<dataEntities.size();i++) {
                workerCommentLabels[i].setVisibility(View.VISIBLE);
                UserConfInfo.TEvaluateDescriptOptionEntity evaluateDescriptOptionEntity = ConfUtils.findIdEvaluateDataDescript(dataEntities.get(i).id);
                workerCommentLabels[i].setTv_workerReputation(evaluateDescriptOptionEntity.descript);
                // The tag holds the description id that submitData collects for checked labels.
                workerCommentLabels[i].setTag(evaluateDescriptOptionEntity.id);
                // Here the icon kind comes from the description's label field (1 selects the first
                // kind), not from the score as in onClick.
                workerCommentLabels[i].setChecked(false, evaluateDescriptOptionEntity.label == 1 ? true : false);
            }
            // Hides the tail of the array: with 3 data items, i runs 2 then 1 and hides indices 3
            // and 4; with 5 items nothing is hidden.
            for(int i = workerCommentLabels.length-dataEntities.size();i>0;i--) {
                workerCommentLabels[workerCommentLabels.length-i].setVisibility(View.INVISIBLE);
            }
        }catch(Exception e) {

        }
    }

    /**
     * Payload that submitData converts to JSON for the evaluation request.
     */
    class Data {
        public int score; //评分
        public String suggest; //建议
        public List<Integer> ids;
    }
}
