/*
 * Lets the user ask for help on an order by picking any of six question tabs, writing a note and
 * submitting, or by phoning from the top-bar button. Tab captions and ids come from the config
 * question options. Each tap flips that tab's flag, and submit is enabled only while at least one
 * flag is set. Submitting sends the checked tabs' ids as a JSON array together with the order id
 * and text, and the activity finishes when ret is 0.
 */
package com.jalrarex.assist.master_worker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AndroidBug5497Workaround;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.ConfUtils;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.ResultInfo;
import com.jalrarex.assist.base.UserConfInfo;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.TextWatcherUtil;
import com.jalrarex.common.customview.CustomDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class WorkerHelpActivity extends BaseActivity implements View.OnClickListener{
    private CustomTab[] customTabs;
    /**
     * The six flags mirror the tabs' checked state; onClick flips a flag and pushes it into the
     * matching tab.
     */
    private boolean checked1;
    private boolean checked2;
    private boolean checked3;
    private boolean checked4;
    private boolean checked5;
    private boolean checked6;
    private Button button_submit;
    private EditText et_suggest;
    private int orderId;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_help);
        AndroidBug5497Workaround.assistActivity(this);
        initView();
        // initView must come first because initData writes captions and tags into the tabs it
        // creates.
        initData();
    }
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getIntExtra("orderID", 0);
        }
        // Assumes the config holds at least six options; option i labels tab i.
        List<UserConfInfo.TQuestionOptionEntity> tQuestionOptionBeans = ConfUtils.getTQuestionOptionBeans();
        for (int i = 0; i < customTabs.length; i++) {
            customTabs[i].setmText(tQuestionOptionBeans.get(i).descript);
            // The option id is stored as the tab's tag and read back in submitData to build the
            // request.
            customTabs[i].setTag(tQuestionOptionBeans.get(i).id);
        }
    }

    private void initView() {
        showTopView(true);
        setTopTitleText(getResources().getString(R.string.worker_help));
        getTopRightImageView().setVisibility(View.VISIBLE);
        getTopRightImageView().setImageResource(R.drawable.icon_baifuwu);
        getTopLeftImageView().setOnClickListener(this);
        getTopRightImageView().setOnClickListener(this);
        button_submit = (Button) findViewById(R.id.help_submit);
        button_submit.setOnClickListener(this);
        et_suggest = (EditText) findViewById(R.id.help_suggest);
        customTabs = new CustomTab[6];
        customTabs[0] = (CustomTab) findViewById(R.id.custom_1);
        customTabs[0].setOnClickListener(this);
        customTabs[1] = (CustomTab) findViewById(R.id.custom_2);
        customTabs[1].setOnClickListener(this);
        customTabs[2] = (CustomTab) findViewById(R.id.custom_3);
        customTabs[2].setOnClickListener(this);
        customTabs[3] = (CustomTab) findViewById(R.id.custom_4);
        customTabs[3].setOnClickListener(this);
        customTabs[4] = (CustomTab) findViewById(R.id.custom_5);
        customTabs[4].setOnClickListener(this);
        customTabs[5] = (CustomTab) findViewById(R.id.custom_6);
        customTabs[5].setOnClickListener(this);
        TextWatcherUtil.getInstantiation().textViewTouch(button_submit, et_suggest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_left:
                finish();
                break;
            case R.id.custom_1:
                checked1 = !checked1;
                customTabs[0].setCheckedStatus(checked1);
                break;
            case R.id.custom_2:
                checked2 = !checked2;
                customTabs[1].setCheckedStatus(checked2);
                break;
            case R.id.custom_3:
                checked3 = !checked3;
                customTabs[2].setCheckedStatus(checked3);
                break;
            case R.id.custom_4:
                checked4 = !checked4;
                customTabs[3].setCheckedStatus(checked4);
                break;
            case R.id.custom_5:
                checked5 = !checked5;
                customTabs[4].setCheckedStatus(checked5);
                break;
            case R.id.custom_6:
                checked6 = !checked6;
                customTabs[5].setCheckedStatus(checked6);
                break;
            case R.id.help_submit:
                submitData();
                // Return skips the enable check below, so submitting leaves the button state
                // unchanged.
                return;
            case R.id.title_im_right:
                showCall();
                break;
        }
        // After any tab toggle, submit is enabled only while at least one tab is checked.
        if (checked1 || checked2 || checked3 || checked4 || checked5 || checked6) {
            button_submit.setEnabled(true);
        } else {
            button_submit.setEnabled(false);
        }
    }

    /**
     * Confirming the dialog dials the shown number directly. Without CALL_PHONE permission it
     * returns without calling and without requesting the permission.
     */
    private void showCall() {
        CustomDialog.showDialogue(this, null, "0000-00000000", "取消", "确定", new CustomDialog.ButtonCallBack() {
            @Override
            public void onCancel(View view) {
            }

            @Override
            public void onOk(View view) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + "0000-00000000");
                intent.setData(data);
                if (ActivityCompat.checkSelfPermission(WorkerHelpActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            }
        });
    }

    private void submitData() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("rptid", orderId+"");
        params.put("type", 1+"");
        params.put("content", et_suggest.getText().toString());
        // Ids are collected from each tab's own checked status, in tab order, rather than from the
        // flags.
        List<Integer> ids = new ArrayList<>();
        for (CustomTab customTab : customTabs) {
            if (customTab.getCheckedStatus()) {
                ids.add((Integer) customTab.getTag());
            }
        }
        Gson gson = new Gson();
        // Example: tabs 1 and 3 checked with ids 2 and 5 send questionids as "[2,5]".
        params.put("questionids", gson.toJson(ids).toString());
        RequestClient.request(5002, C.php.usr_set_rpthelp, params, new AsyncHttpResponseHandler_Coustom(this){
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The loading dialog is hidden on both success and failure before anything else
                // runs.
                hideLoadingDialog();
                try {
                    processContent(content);
                } catch (Exception e) {
                    AppUtil.makeText(WorkerHelpActivity.this, WorkerHelpActivity.this.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                hideLoadingDialog();
                super.onFailure(error, content);
            }
        });
    }

    /**
     * Parsed as ResultInfo: ret 0 closes the screen, -1 shows an error toast, and any other code
     * leaves the user on the form.
     */
    private void processContent(String content) throws Exception {
        Gson gson = new Gson();
        ResultInfo resultInfo = gson.fromJson(content, ResultInfo.class);
        switch (resultInfo.ret) {
            case -1:
                AppUtil.makeText(this, getResources().getString(R.string.server_error));
                break;
            case 0:
                finish();
                break;
        }
    }
}
