/*
 * Shows the help feedback already stored for one order. On creation it reads the "orderID" extra,
 * asks the server for the record, and fills the suggestion text and up to six labels from the
 * reply. initView must come before requestData because updateUI, called from the response
 * callback, writes into text_helpSuggest and workerCommentLabels. Clicks on the two title bar
 * icons are handled in onClick: the left one goes back and the right one offers a phone call.
 */
package com.jalrarex.assist.master_worker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.ConfUtils;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.customview.CustomDialog;
import com.loopj.android.http.RequestParams;

/**
 * 类的功能:查看服务师傅的意见和评价
 */
public class WorkerHelpSeeActivity extends BaseActivity {

    private TextView text_helpSuggest;   //意见提交文本框
    /**
     * Six labels found by fixed ids. updateUI makes the first ones visible, one for each returned
     * question id, in order.
     */
    private WorkerCommentLabel[] workerCommentLabels;  //标签
    /**
     * Defaults to 0 when there is no intent or no "orderID" extra.
     */
    private int orderId;                                //订单ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_help_see);
        initView();
        initData();
        requestData();
    }


    /**
     * 控件初始化
     */
    public void initView() {
        text_helpSuggest = (TextView)findViewById(R.id.tv_helpSuggest);  //意见内容展示框

        /**
         * 服务标签初始化
         */
        workerCommentLabels = new WorkerCommentLabel[6];
        workerCommentLabels[0] = (WorkerCommentLabel)findViewById(R.id.help_commentLabel1);
        workerCommentLabels[1] = (WorkerCommentLabel)findViewById(R.id.help_commentLabel2);
        workerCommentLabels[2] = (WorkerCommentLabel)findViewById(R.id.help_commentLabel3);
        workerCommentLabels[3] = (WorkerCommentLabel)findViewById(R.id.help_commentLabel4);
        workerCommentLabels[4] = (WorkerCommentLabel)findViewById(R.id.help_commentLabel5);
        workerCommentLabels[5] = (WorkerCommentLabel)findViewById(R.id.help_commentLabel6);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        showTopView(true);
        setTopTitleText(getResources().getString(R.string.worker_help));  //设置title
        getTopRightImageView().setVisibility(View.VISIBLE);
        getTopRightImageView().setImageResource(R.drawable.icon_baifuwu);
        getTopRightImageView().setOnClickListener(this);
        getTopLeftImageView().setOnClickListener(this);
        Intent mIntent = getIntent();  //获取页面请求intent
        if (mIntent != null){
            orderId = mIntent.getIntExtra("orderID",0);  //获取订单ID
        }
    }


    /**
     * 数据请求
     */
    private void requestData() {

        RequestParams mParams = new RequestParams();
        mParams.put("rptid",orderId+"");   //订单ID
        mParams.put("type","1");
        // Request code 5001 with usr_get_rpthelp reads what WorkerHelpRadioActivity writes with
        // the same rptid and type. No loading dialog is shown for this request.
        RequestClient.request(5001, C.php.usr_get_rpthelp, mParams, new AsyncHttpResponseHandler_Coustom(WorkerHelpSeeActivity.this) {
            @Override
            public void onSuccess(int k, String s) {
                super.onSuccess(k, s);

                //数据逻辑处理
                try {
                    // Parse or UI exceptions are logged and a server error is shown, and the screen
                    // keeps its initial layout content.
                    processContent(s);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtil.makeText(WorkerHelpSeeActivity.this,getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                // A failed request leaves the screen unchanged apart from what the base handler
                // does.
                super.onFailure(throwable, s);
            }
        });
    }


    /**
     * 将返回的json数据进行解析
     * @param s
     * @throws Exception
     */
    private void processContent(String s) throws Exception{

        Gson gson = new Gson();
        // The response is parsed into WorkerHelpBean; its ret chooses the branch below, and data
        // is used only when ret is 0.
        WorkerHelpBean mWokerHelp = gson.fromJson(s, WorkerHelpBean.class);

        // ret -1 shows the server error toast; any value other than 0 or -1 leaves the screen as
        // the layout set it.
        switch (mWokerHelp.ret){
            case -1:
                AppUtil.makeText(WorkerHelpSeeActivity.this,getResources().getString(R.string.server_error));
                break;
            case 0:
                //请求成功，更新界面
                updateUI(mWokerHelp.data);
                break;
            default:
                break;

        }
    }


    /**
     * 界面填充
     * @param data
     * @throws Exception
     */
    private void updateUI(WorkerHelpBean.DataBean data) throws Exception{

        // data.content is shown unchanged in the suggestion view.
        text_helpSuggest.setText(data.content);   //意见提交内容展示

        /**
         * 服务标签
         */

        for(int i = 0;i<(data.questionids.size() < workerCommentLabels.length?data.questionids.size():workerCommentLabels.length);i++){
            // The loop runs up to the smaller of the id count and the six labels. With 8 ids all
            // six labels are filled and the last two ids are dropped; with 2 ids labels 0 and 1
            // are filled and the rest keep the layout's visibility. Each label shows the text
            // ConfUtils.getQuestionDataDescript returns for its id.
            workerCommentLabels[i].setVisibility(View.VISIBLE);
            workerCommentLabels[i].setTv_workerReputation(ConfUtils.getQuestionDataDescript(data.questionids.get(i)));
        }
    }


    /**
     * 点击事件处理
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Clicks are handled here rather than in processClick, and only the two title icons are
        // handled.
        switch (v.getId()){
            case R.id.title_iv_left:  //返回
                finish();
                break;
            case R.id.title_im_right:  //打电话
                showCall();
                break;
        }

    }

    /**
     * 拨打电话
     */
    private void showCall() {
        CustomDialog.showDialogue(this, null, "0000-00000000", "取消", "确定", new CustomDialog.ButtonCallBack() {
            @Override
            public void onOk(View v) {
                 Intent intent = new Intent(Intent.ACTION_CALL);
                 Uri uri = Uri.parse("tel:0000-00000000");
                 intent.setData(uri);
                 // If the CALL_PHONE permission has not been granted, onOk returns quietly and no
                 // call is placed.
                 if (ActivityCompat.checkSelfPermission(WorkerHelpSeeActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                 }
                 startActivity(intent);

            }

            @Override
            public void onCancel(View v) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
