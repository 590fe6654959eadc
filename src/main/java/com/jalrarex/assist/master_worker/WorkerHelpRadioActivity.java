/*
 * Lets the user pick at most one option from a grid filled by ConfUtils.getTQuestionOptionBeans(),
 * type a suggestion, and post both for the order whose id comes in the "orderID" intent extra.
 * initView must run before initData, because initData attaches the adapter to mGridView and the
 * adapter's click handler writes to button_submit. The selection is kept in two places: as
 * isChecked flags on the shared option list, which the adapter draws, and as a copy in
 * checkedData, which submitData reads. A server reply with ret 0 closes the screen, and the title
 * bar's right icon offers a phone call.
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
import android.widget.GridView;
import android.widget.TextView;

import base.CommonAdapter;
import base.ViewHolder;

import com.google.gson.Gson;
import com.jalrarex.assist.R;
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

public class WorkerHelpRadioActivity extends BaseActivity {


    private Button button_submit; //提交按钮
    private EditText et_suggest;  //意见提交editText
    private GridView mGridView;   //单选必选gridView
    /**
     * Binds the option list to the grid; its click handler changes the isChecked flags and then
     * calls notifyDataSetChanged so that every cell is drawn again with the new state.
     */
    private CommonAdapter<UserConfInfo.TQuestionOptionEntity> mAdapter;
    /**
     * A separate entity, not one of the list items: id, descript and isChecked are copied into it
     * from the chosen option, and submitData sends its id only while isChecked is true.
     */
    private UserConfInfo.TQuestionOptionEntity checkedData;   //设置checkedView
    /**
     * Stays 0 when the activity has no intent or the "orderID" extra is absent, and is sent to the
     * server as the rptid string.
     */
    private int orderId;   //订单Id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_help_radio);
        initView();
        initData();              //数据初始化
    }

    private void initData() {
        checkedData = new UserConfInfo.TQuestionOptionEntity();
        Intent mIntent = getIntent();
        if (mIntent != null){
            orderId = mIntent.getIntExtra("orderID",0);
        }


        // The adapter shows this same list instance and the click handler clears its flags, so
        // changes made there appear after notifyDataSetChanged.
        final List<UserConfInfo.TQuestionOptionEntity> tQuestionOptionBeans = ConfUtils.getTQuestionOptionBeans();
        mAdapter = new CommonAdapter<UserConfInfo.TQuestionOptionEntity>(this,tQuestionOptionBeans,R.layout.customtab_gridview_item) {
            @Override
            protected void convert(ViewHolder mVh, final UserConfInfo.TQuestionOptionEntity item, int position) {

                TextView textView = (TextView) mVh.getByIdView(R.id.textView);
                textView.setText(item.descript);
                // Checked cells get orange text and the selected icon on the left, and all others
                // get gray text and the unselected icon, so a cell's look depends only on
                // item.isChecked.
                if(item.isChecked){
                    textView.setTextColor(getResources().getColor(R.color.color_font_orange));
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_worker_xuanzhong,0,0,0);
                }else{
                    textView.setTextColor(getResources().getColor(R.color.color_font_gray_8f8f8f));
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_worker_weixuanzhong,0,0,0);
                }
                // The listener is set on the whole cell view each time convert runs, so a recycled
                // view carries the handler for the item it now shows.
                mVh.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        /**
                         * 循环将所有checkedView设置为未选中状态，
                         * 再将当前position的状态添加为选中状态；
                         * 设置checkData为当前data
                         */
                        for (UserConfInfo.TQuestionOptionEntity item: tQuestionOptionBeans) {

                            item.isChecked = false;
                        }
                        // Clicking the option already recorded in checkedData toggles it: clicking
                        // option A once checks it, a second click unchecks it and disables submit,
                        // a third click checks it again. Clicking option B while A is checked goes
                        // to the else branch, which copies B into checkedData; the loop above has
                        // already cleared A.
                        if (checkedData != null && checkedData.id == item.id){
                            if (checkedData.isChecked){
                                item.isChecked = false;
                                checkedData.isChecked = item.isChecked;
                            }else {
                                item.isChecked = true;
                                checkedData.isChecked = item.isChecked;
                            }
                        }else {
                            item.isChecked = true;
                            checkedData.id = item.id;
                            checkedData.descript = item.descript;
                            checkedData.isChecked = item.isChecked;
                        }
                        // The redraw has to come after the flag changes so that the grid matches
                        // checkedData.
                        mAdapter.notifyDataSetChanged();

                        //设置提交按钮是否可以使用
                        button_submit.setEnabled(checkedData.isChecked);
                    }
                });
            }
        };

        mGridView.setAdapter(mAdapter);
    }


    /**
     * 控件初始化
     */
    public void initView() {

        // The left and right title icons send their clicks to this activity, and processClick
        // below sorts them by view id.
        showTopView(true);
        setTopTitleText(getResources().getString(R.string.worker_help));//title
        getTopRightImageView().setVisibility(View.VISIBLE);
        getTopRightImageView().setImageResource(R.drawable.icon_baifuwu);
        getTopLeftImageView().setOnClickListener(this);
        getTopRightImageView().setOnClickListener(this);

        button_submit = (Button) findViewById(R.id.help_submit);//提交按钮
        button_submit.setOnClickListener(this);

        et_suggest = (EditText) findViewById(R.id.help_suggest);//意见输入框
        //提交按钮可用状态设置
        TextWatcherUtil.getInstantiation().textViewTouch(button_submit,et_suggest);
        mGridView = (GridView) findViewById(R.id.gridview); //gridview初始化
    }


    /**
     * 点击事件处理
     * @param v
     */
    @Override
    public void processClick(View v) {
        super.processClick(v);

        // Ids not listed here get no handling beyond super.processClick.
        switch (v.getId()) {
            case R.id.help_submit:  //提交评价
                submitData();
                break;
            case R.id.title_iv_left:  //返回
                finish();
                break;
            case R.id.title_im_right:  //联系客服
                showCall();
                break;
        }
    }

    /**
     * 展示dialog提示，点击确定后拨出电话给服务提供商
     */

    private void showCall() {
        // Confirming the dialog starts the call, and cancelling does nothing.
        CustomDialog.showDialogue(this, null, "0000-00000000", "取消", "确定", new CustomDialog.ButtonCallBack() {
            @Override
            public void onOk(View v) {


                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri uri = Uri.parse("tel:0000-00000000");
                intent.setData(uri);
                // If the CALL_PHONE permission has not been granted, onOk returns without dialing
                // and without asking for the permission.
                if (ActivityCompat.checkSelfPermission(WorkerHelpRadioActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            }

            @Override
            public void onCancel(View v) {

            }
        });
    }


    /**
     * 提交意见评价至服务器
     */

    private void submitData(){

        // The loading dialog is hidden again in both onSuccess and onFailure.
        showLoadingDialog();  //显示提交加载中的等待框

        //封装请求参数
        RequestParams mParams = new RequestParams();
        // Both ids are sent as strings. type is fixed at "1", the same value WorkerHelpSeeActivity
        // sends when it reads the feedback back.
        mParams.put("rptid",orderId+"");      //订单ID
        mParams.put("type","1");
        mParams.put("content",et_suggest.getText().toString());  //意见评价内容

        //封装需要提交的选中的单选list对象
        String jsonArray = "";
        // If the checked option has id 7, questionids becomes the JSON array "[7]"; if nothing is
        // checked it is sent as an empty string.
        if (checkedData.isChecked){
            List<Integer> mList = new ArrayList<>();
            mList.add(checkedData.id);
            Gson gson = new Gson();
            jsonArray = gson.toJson(mList) + "";
        }
        mParams.put("questionids",jsonArray);            //单选内容list对象
        // Request code 5002 with the usr_set_rpthelp endpoint writes the feedback for this order.
        RequestClient.request(5002, C.php.usr_set_rpthelp, mParams,new AsyncHttpResponseHandler_Coustom(WorkerHelpRadioActivity.this){
            @Override
            public void onSuccess(int k, String s) {
                super.onSuccess(k, s);

                hideLoadingDialog();

                //对返回的数据进行逻辑处理
                try {
                    // Any exception from parsing shows the server error message, and the form
                    // stays open.
                    processContent(s);
                }catch (Exception e){
                    AppUtil.makeText(WorkerHelpRadioActivity.this,getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {

                hideLoadingDialog();

                // super.onFailure runs after the dialog is hidden. The form keeps what the user
                // entered, so it can be submitted again.
                super.onFailure(throwable, s);
            }
        });
    }


    /**
     * 返回的数据json解析
     * @param s
     * @throws Exception
     */
    private void processContent(String s) throws Exception{
        Gson gson = new Gson();
        // Only the ret field of the parsed ResultInfo is read.
        ResultInfo mResultInfo = gson.fromJson(s, ResultInfo.class);
        // ret -1 shows the server error toast and keeps the form, ret 0 closes the activity, and
        // any other value does nothing visible.
        switch (mResultInfo.ret) {
            case -1:
                AppUtil.makeText(WorkerHelpRadioActivity.this,getResources().getString(R.string.server_error));
                break;
            case 0:
                //提交成功，关闭界面
                finish();
                break;
            default:
                break;
        }
    }



}
