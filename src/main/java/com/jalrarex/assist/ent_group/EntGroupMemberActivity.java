/*
 * Shows the current user's full group: a header with logo, name, head count and group id, and an
 * expandable list of members in four role sections. initData builds both from AccountManager's
 * group record. Users whose record has auth 1 can replace the logo: alterLogo offers camera or
 * album through PhotoUtil, and CameraProxy receives onActivityResult and calls back
 * onCameraSuccess. onCameraSuccess compresses the picture on a worker thread, then uploads it from
 * the UI thread via uploadImage. A receiver registered in onCreate and removed in onDestroy
 * refetches the group and rebuilds the list on one action, and sends the user home on the other.
 */
package com.jalrarex.assist.ent_group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.H5Utils;
import com.jalrarex.assist.base.HttpDataInit;
import com.jalrarex.assist.base.MainApp;
import com.jalrarex.assist.base.PhotoUtil;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.main.HomeActivity;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.Constant;
import com.jalrarex.common.ImageLocal;
import com.jalrarex.common.MPermissionsUtils;
import com.jalrarex.common.photo.CameraCore;
import com.jalrarex.common.photo.CameraProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bither.util.NativeUtil;

/**
 * Description 企业圈成员
 */
public class EntGroupMemberActivity extends BaseActivity implements View.OnClickListener, CameraCore.CameraResult {

    private ExpandableListView elv_list;
    /**
     * Role titles in display order; they also serve as the keys into map, so both are filled
     * together.
     */
    private List<String> parent;
    private Map<String, List<MemberInfo>> map;
    private ImageView iv_logo;
    private TextView tv_entName, tv_memberNumber, tv_groupNumber;
    /**
     * Set from AccountManager in initData; onCameraSuccess reads its eid for the compressed file's
     * name.
     */
    private EntInfo entInfo;
    private String filePath = "";
    private boolean isFromCamera = false;
    private Bitmap cameraBitmap;
    private int degree;
    /**
     * Assigned in initData before its null check, so alterLogo and onDestroy find it set once
     * onCreate has run.
     */
    private PhotoUtil photoInstance;
    /**
     * Created last in onCreate with this activity as its CameraResult, so onCameraSuccess and
     * onCameraFail receive its results.
     */
    private CameraProxy cameraProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_group);
        // Registered before initData; even when initData returns early on a missing record, a
        // later refresh broadcast can still fill the screen.
        registerBoradcastReceiver();
        initView();
        initData();
        cameraProxy = new CameraProxy(this, this);
    }

    private void initView() {
        showTopView(true);
        setTopTitleText(R.string.my_ent_group);
        getTopLeftImageView().setOnClickListener(this);
        getTopRightImageView().setVisibility(View.VISIBLE);
        getTopRightImageView().setImageDrawable(getResources().getDrawable(R.drawable.group_help));
        getTopRightImageView().setOnClickListener(this);
        findViewById(R.id.rl_group).setOnClickListener(this);
        iv_logo = (ImageView) findViewById(R.id.iv_group_logo);
        iv_logo.setOnClickListener(this);
        tv_entName = (TextView) findViewById(R.id.tv_ent_name);
        tv_memberNumber = (TextView) findViewById(R.id.tv_member_number);
        tv_groupNumber = (TextView) findViewById(R.id.tv_ent_group_number);
        elv_list = (ExpandableListView) findViewById(R.id.elv_list);
        elv_list.setGroupIndicator(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 数据显示
     */
    private void initData() {
        photoInstance = PhotoUtil.getInstance();
        entInfo = AccountManager.getInstance().getEntInfo();
        // Without a group record the header and list stay empty and no adapter is set.
        if (null == entInfo) return;
        map = new HashMap<>();
        parent = new ArrayList<>();
        // The four titles are paired by index with administrators, financers, managers and members
        // below, which fixes the section order in the list.
        parent.add(getResources().getString(R.string.administrator));
        parent.add(getResources().getString(R.string.finance));
        parent.add(getResources().getString(R.string.equipmen));
        parent.add(getResources().getString(R.string.group));
        ImageLocal.LoadImage(Constant.entgroup_image_url + AccountManager.getInstance().getEntInfo()
                .eid + ".jpg", iv_logo);
        tv_entName.setText(entInfo.group_name);
        tv_memberNumber.setText("" + entInfo.headcount);
        tv_groupNumber.setText(entInfo.eid);
        map.put(parent.get(0), entInfo.administrators);
        map.put(parent.get(1), entInfo.financers);
        map.put(parent.get(2), entInfo.managers);
        map.put(parent.get(3), entInfo.members);
        // A new adapter is built on every call, so a refresh replaces the whole list rather than
        // updating it.
        PersonnelAdapter personnelAdapter = new PersonnelAdapter(this, parent, map, elv_list);
        elv_list.setAdapter(personnelAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_left:
                finish();
                break;
            case R.id.rl_group://点击进入企业圈详情
                startActivity(new Intent(this, EntGroupDetailsActivity.class));
                break;
            case R.id.iv_group_logo:
                // Only auth 1 opens the logo picker; any other value ignores the tap.
                if (AccountManager.getInstance().getEntInfo().auth == 1) {
                    alterLogo(v);
                }
                break;
            case R.id.title_im_right:
                H5Utils.intentEntDescription(this);
                break;
        }
    }

    /**
     * 修改logo
     */
    private void alterLogo(View v) {
        photoInstance.showSelectPhotoPop(this, v, new PhotoUtil.OnSelectTypeListener() {

            @Override
            public void onSelectCancel(PopupWindow selectPhotoPop) {
            }

            @Override
            public void onSelectCamera(PopupWindow selectPhotoPop) {
                // The capture file is named from "1_" and the eid; the path is kept on MainApp and
                // read back from there for the camera call.
                String photoPath = photoInstance.getCameraFilePath("1_" + AccountManager.getInstance().getEntInfo().eid);
                MainApp.getInstance().setFilePath(photoPath);
                cameraProxy.getPhoto2Camera(MainApp.getInstance().getFilePath());
            }

            @Override
            public void onSelectAlbum(PopupWindow selectPhotoPop) {
                cameraProxy.getPhoto2Album();
            }
        });
    }

    /**
     * 注册广播
     *
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("2002");
        myIntentFilter.addAction("2003");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action
                    .equals("2002")) {
                // the group changed: fetch it again, then redraw
                HttpDataInit.getInstantiation().initExpEntData(new HttpDataInit.OnResultListener() {
                    @Override
                    public void onSuccess(Object info) {
                        initData();
                    }

                    // A failed refetch is ignored, leaving the current list on screen.
                    @Override
                    public void onFailure(Throwable error, String content) {
                    }
                });
            }
            if (action.equals("2003")) {
                // This activity isn't finished here; HomeActivity is started on top of it.
                AppUtil.makeText(EntGroupMemberActivity.this, "您已被管理员移除企业圈");
                startActivity(new Intent(EntGroupMemberActivity.this, HomeActivity.class));
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to CameraProxy, which reports back through onCameraSuccess or
        // onCameraFail.
        cameraProxy.onResult(requestCode, resultCode, data);
    }

    /**
     * 上传图片
     */
    private void uploadImage(final File file) {
        StringBuffer sb = new StringBuffer();
        // The remote name is "3_" plus the eid plus ".jpg"; for example, eid "1024" gives
        // "3_1024.jpg", sent with type "3".
        sb.append("3_");
        sb.append(AccountManager.getInstance().getEntInfo().eid + ".jpg");
        photoInstance.uploadImage(file, sb.toString(), "3", new PhotoUtil.OnImageBackListener() {
            @Override
            public void onSuccess(String picPath) {
                // Both outcomes close the dialog opened in onCameraSuccess; on success the header
                // shows the compressed local file instead of reloading it from the server.
                hideLoadingDialog();
                iv_logo.setImageBitmap(NativeUtil.getBitmapFromFile(file.getPath()));
            }

            @Override
            public void onFailure(Throwable error, String content) {
                hideLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
        photoInstance.recycle(cameraBitmap);
    }

    @Override
    public void onCameraSuccess(final String filePath) {
        File file = new File(filePath);
        // A missing file does nothing, and no loading dialog is opened.
        if (file.exists()) {
            showLoadingDialog();
            new Thread() {
                @Override
                public void run() {
                    // Compression writes to a file named from the eid plus ".jpg" under the app's
                    // files directory, replaced on each change; the upload then starts back on the
                    // UI thread.
                    final String url = ImageLocal.getCacheFullPath(getFilesDir().getAbsolutePath(), entInfo.eid + ".jpg");
                    NativeUtil.compressBitmap(NativeUtil.getBitmapFromFile(filePath), url);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadImage(new File(url));
                        }
                    });
                }
            }.start();
        }
    }

    @Override
    public void onCameraFail(String message) {
        AppUtil.makeText(getApplicationContext(), message);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results also go to the MPermissionsUtils singleton after the base handling.
        MPermissionsUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
