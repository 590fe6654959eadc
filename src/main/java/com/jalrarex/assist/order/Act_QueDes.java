/*
 * Collects a fault description for one device before a repair order is placed. The repair and
 * maintenance option grids are filled from the account's configuration for the device's type, the
 * user types a free-text reason, and up to four photos are taken or picked, compressed and
 * uploaded. initData must run before initView because the grid adapters wrap the lists it fills,
 * and onRefreshData runs after both since it retitles the page and reads the adapters' selections.
 * Photo results pass from onActivityResult to CameraProxy and onCameraSuccess, then through a
 * compression thread to requestImage, which keeps imgFilePaths and mDevOrderData.imgs aligned by
 * index. The next button packs the selections and text into a DevNewOrder, sends it as JSON to
 * Act_Order_Repair and closes this screen.
 */
package com.jalrarex.assist.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.ConfUtils;
import com.jalrarex.assist.base.ImageResultInfo;
import com.jalrarex.assist.base.MainApp;
import com.jalrarex.assist.base.PhotoUtil;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.UserConfInfo;
import com.jalrarex.assist.ent_equipment.DeviceInfo;
import com.jalrarex.assist.order.adapter.QueDesItemAdapter;
import com.jalrarex.assist.order.bean.QueDesBean;
import com.jalrarex.assist.shop.ui.MyGridView;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.ImageLocal;
import com.jalrarex.common.LogUtil;
import com.jalrarex.common.MPermissionsUtils;
import com.jalrarex.common.customview.CustomDialog;
import com.jalrarex.common.customview.EditTextLimit;
import com.jalrarex.common.photo.CameraCore;
import com.jalrarex.common.photo.CameraProxy;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import net.bither.util.NativeUtil;

/**
 * 故障描述
 */
public class Act_QueDes extends Act_Order_Base implements View.OnClickListener,
                                                        CameraCore.CameraResult, QueDesItemAdapter.OnItemTextClickListener {

    private MyGridView  item_que_des_weixiu_gv;// 维修选项
    private MyGridView  item_que_des_baoyang_gv;// 保养选项
    private QueDesItemAdapter adapterWeiXiu;// 维修选项适配器
    private QueDesItemAdapter adapterBaoYang;// 保养选项适配器
    private DeviceInfo.Device mEninfo;// 设备信息对象
    private EditText editText_reason;//故障描述
    private MyGridView que_des_image_gv;//图片
    private CameraProxy cameraProxy;
    private ImageGridViewAdapter iamgeGridViewAdapter;
    private final String TAG = "Act_QueDes";
    /**
     * Local paths of uploaded photos in grid order, ending with a null entry that the image
     * adapter draws as the add button. The null is dropped once four photos are present and added
     * back after a delete, and each index matches the same slot in mDevOrderData.imgs.
     */
    private ArrayList<String> imgFilePaths = new ArrayList<String>();

    /**
     * Order being built: onRefreshData fills in the device details, onClick completes it, and it
     * is saved and restored when the activity is recreated.
     */
    private DevNewOrder mDevOrderData = new DevNewOrder();
    /**
     * Option data of the first config entry whose type_id equals the device type; it stays null
     * when no entry matches, and the repair grid is then empty.
     */
    private List<UserConfInfo.TFaultOptionEntity.DataEntity> dataOption = null;
    List<UserConfInfo.TMaintainOptionEntity.DataEntity> dataMainOption = null;
    private List<QueDesBean> listWeiXiu = new ArrayList<QueDesBean>();
    private List<QueDesBean> listBaoYang = new ArrayList<QueDesBean>();
    /**
     * Saved and restored under the key "filename"; the path used for a camera capture is kept in
     * MainApp instead.
     */
    public String filePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_que_des);
        initData();
        initView();
        onRefreshData();
        // Created after the views exist; it is used only from the add-photo click and from
        // onActivityResult.
        cameraProxy = new CameraProxy(Act_QueDes.this, Act_QueDes.this);
    }

    private void initView() {
        showTopView(true);
        setTopTitleText("故障描述");
        getTopLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTopRightTextView().setVisibility(View.VISIBLE);
        //下一步
        getTopRightTextView().setOnClickListener(this);
        getTopRightTextView().setText("下一步");
        //维修选项
        item_que_des_weixiu_gv = (MyGridView) getViewById(R.id.item_que_des_weixiu_gv);
        // The adapter holds listWeiXiu itself, so initData must already have filled the list at
        // this point.
        adapterWeiXiu = new QueDesItemAdapter(getApplicationContext(),
                                                        listWeiXiu, 3, "ORANGE");
        adapterWeiXiu.setOnItemTextCLickListener(this);
        item_que_des_weixiu_gv.setAdapter(adapterWeiXiu);

        //保养选项
        item_que_des_baoyang_gv = (MyGridView) getViewById(R.id.item_que_des_baoyang_gv);
        adapterBaoYang = new QueDesItemAdapter(getApplicationContext(),
                                                        listBaoYang, 1, "GREEN");
        adapterBaoYang.setOnItemTextCLickListener(this);
        item_que_des_baoyang_gv.setAdapter(adapterBaoYang);

        //故障描述
        editText_reason = (EditTextLimit) findViewById(R.id.reason);
        //图片view
        que_des_image_gv = (MyGridView) findViewById(R.id.que_des_image_gv);
        //没有图片时，显示"+"按钮
        imgFilePaths.add(null);

        iamgeGridViewAdapter = new ImageGridViewAdapter(imgFilePaths, this);
        que_des_image_gv.setAdapter(iamgeGridViewAdapter);
        //让下一步按钮获取焦点，不让光标默认聚集到输入框
        getTopRightTextView().setFocusable(true);
        getTopRightTextView().setFocusableInTouchMode(true);
        getTopRightTextView().requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); // 统计页面
        MobclickAgent.onResume(this);          // 统计时长
        //友盟统计点击
        MobclickAgent.onEvent(this, "ordering_1002");

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);// 在 MobclickAgent.onPause 之前调用
        MobclickAgent.onPause(this);
    }

    private void initData() {
        if (this.getIntent() != null) {
            mEninfo = (DeviceInfo.Device) (DeviceInfo.Device) this.getIntent()
                                                                   .getSerializableExtra("einfo");
            // The device type read above decides which config option groups are used below.
            UserConfInfo mUserConf = AccountManager.getInstance().getConfInfo();
            //初始化维修保养选项
            if (mUserConf.t_fault_option != null) {
                for (int i = 0; i < mUserConf.t_fault_option.size(); i++) {
                    if (mUserConf.t_fault_option.get(i).type_id == mEninfo.type) {
                        dataOption = mUserConf.t_fault_option.get(i).data;
                        break;
                    }
                }
            }
            if (mUserConf.t_maintain_option != null) {
                for (int i = 0; i < mUserConf.t_maintain_option.size(); i++) {
                    if (mUserConf.t_maintain_option.get(i).type_id == mEninfo.type) {
                        dataMainOption = mUserConf.t_maintain_option.get(i).data;
                        break;
                    }
                }
            }
            // Each config option becomes an unselected QueDesBean with the option's id and
            // description, e.g. an option with id 12 gives a bean with id 12 and isSelect false.
            if (dataOption != null) {
                for (int i = 0; i < dataOption.size(); i++) {
                    QueDesBean bean = new QueDesBean();
                    bean.setId(dataOption.get(i).id);
                    bean.setName(dataOption.get(i).descript);
                    bean.setIsSelect(false);
                    listWeiXiu.add(bean);
                }
            }
            if (dataMainOption != null) {
                for (int i = 0; i < dataMainOption.size(); i++) {
                    QueDesBean bean = new QueDesBean();
                    bean.setId(dataMainOption.get(i).id);
                    bean.setName(dataMainOption.get(i).descript);
                    bean.setIsSelect(false);
                    listBaoYang.add(bean);
                }
            }
        }
    }

    /**
     * 刷新数据
     */
    private void onRefreshData() {
        if (mEninfo != null) {
            String name = mEninfo.name;
            // An empty name is replaced for the title by a placeholder plus the type description
            // that ConfUtils returns.
            if ("".equals(name)) {
                name = "未命名" + ConfUtils.getTDevtypeOptionDescript(mEninfo.type);
            }
            // Long titles are cut to six characters, e.g. an eight-character name shows its first
            // six followed by "...". This replaces the title set in initView.
            if (name.length() > 6) {
                setTopTitleText(name.substring(0, 6) + "...");
            } else {
                setTopTitleText(name);
            }
            // The raw name is stored, not the placeholder title built above.
            mDevOrderData.name = mEninfo.name;// 默认设备名称
            mDevOrderData.brand = mEninfo.brand + "";// 设备品牌
            mDevOrderData.devid = mEninfo.devid;
            mDevOrderData.model = mEninfo.model;// 型号
            mDevOrderData.sn = mEninfo.serial_no;// 序列号
            mDevOrderData.budingIndex = mEninfo.building_index; // 楼栋位置
            // Starting type; onClick replaces it with 10, 100 or 110 before the order is sent.
            mDevOrderData.type = 1;
            // Nothing is selected yet at this point, so this disables the next button.
            onRefreshNextStatu();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // filePath is stored before the superclass call and the MainApp camera path after it;
        // onRestoreInstanceState reads both back.
        outState.putString("filename", filePath);
        super.onSaveInstanceState(outState);

        outState.putString("filePath", MainApp.getInstance().getFilePath());
        // Selected repair ids are copied into fixId and the remaining slots zeroed, e.g. a
        // selection [4] in a three-slot array gives [4, 0, 0].
        int fixIds[] = adapterWeiXiu.getSelectIds();
        for (int i = 0; i < mDevOrderData.fixId.length; i++) {
            mDevOrderData.fixId[i] = i < fixIds.length ? fixIds[i] : 0;
        }
        int maintainIds[] = adapterBaoYang.getSelectIds();
        // With no maintenance selection, maintainId keeps its previous value here, whereas onClick
        // sets it to 0.
        if (maintainIds.length > 0) {
            mDevOrderData.maintainId = maintainIds[0];
        }
        mDevOrderData.userDes = editText_reason.getText().toString();
        outState.putSerializable("orderData", mDevOrderData);
        // The list is saved as it stands, including its trailing null placeholder when present.
        outState.putStringArrayList("imgFilePaths", imgFilePaths);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        filePath = savedInstanceState.getString("filename");
        super.onRestoreInstanceState(savedInstanceState);
        // Puts back the camera output path that the camera option stored in MainApp before
        // starting a capture.
        MainApp.getInstance().setFilePath(savedInstanceState.getString("filePath"));
        mDevOrderData = (DevNewOrder) savedInstanceState.getSerializable("orderData");
        // The field is cleared in place rather than replaced because iamgeGridViewAdapter holds a
        // reference to this same list object.
        imgFilePaths.clear();
        // This local list hides the field, so the field is reached through this.imgFilePaths.
        ArrayList<String> imgFilePaths = savedInstanceState.getStringArrayList("imgFilePaths");
        if (imgFilePaths != null) {
            this.imgFilePaths.addAll(imgFilePaths);
        }
        // Refreshes the reason text, the image grid and the next button from the restored order.
        initOption();
    }

    /**
     * 刷新下一步按钮状态
     */
    private void onRefreshNextStatu() {
        // The next button is enabled while at least one option in either grid is selected.
        if (adapterBaoYang.getSelectSize() > 0 || adapterWeiXiu.getSelectSize() > 0) {
            getTopRightTextView().setEnabled(true);
        } else {
            getTopRightTextView().setEnabled(false);
        }
    }

    /**
     * 重写item点击事件
     */
    @Override
    public void onItemTextClick(View convertView, int position) {
        // Either adapter calls this after an item is tapped, so the button follows every change in
        // selection.
        onRefreshNextStatu();
    }

    @Override
    public void onClick(View v) {
        if (getTopRightTextView().getId() == v.getId()) {
            if (adapterBaoYang.getSelectSize() > 0 || adapterWeiXiu.getSelectSize() > 0) {
                //维修保养判断
                if (adapterWeiXiu.getSelectSize() > 0) {
                    if (adapterBaoYang.getSelectSize() > 0) {
                        mDevOrderData.type = 110;
                    } else {
                        mDevOrderData.type = 100;
                    }
                } else {
                    mDevOrderData.type = 10;
                }
                mDevOrderData.dev_type = mEninfo.type;
                // At most three repair ids are copied, also bounded by the length of fixId, and
                // unused slots are zeroed, e.g. selections [7, 9] give 7, 9, 0.
                for (int i = 0; i < 3; i++) {
                    if (i < mDevOrderData.fixId.length) {
                        if (i < adapterWeiXiu.getSelectIds().length) {
                            mDevOrderData.fixId[i] = adapterWeiXiu.getSelectIds()[i];
                        } else {
                            mDevOrderData.fixId[i] = 0;
                        }
                    }
                }
                int maintainIds[] = adapterBaoYang.getSelectIds();
                // Only the first selected maintenance id is sent; with none selected it is 0.
                if (maintainIds.length > 0) {
                    mDevOrderData.maintainId = maintainIds[0];
                } else {
                    mDevOrderData.maintainId = 0;
                }
                mDevOrderData.userDes = editText_reason.getText().toString();
                Intent intent = new Intent(this, Act_Order_Repair.class);
                Gson gson = new Gson();
                // The order goes to the next screen as a JSON string under "data", and result code
                // 2 is set before this screen closes.
                String mm = gson.toJson(mDevOrderData);
                intent.putExtra("data", mm);
                startActivity(intent);
                setResult(2);
                finish();
            } else {
                AppUtil.makeText(this, "请选择服务类型！");
            }
        }
    }

    /**
     * Runs after a restore; the saved reason is trimmed before it is shown.
     */
    private void initOption() {
        if (mDevOrderData != null) {
            if (!TextUtils.isEmpty(mDevOrderData.userDes)) {
                editText_reason.setText(mDevOrderData.userDes.trim());
            }
            iamgeGridViewAdapter.notifyDataSetChanged();
            onRefreshNextStatu();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to CameraProxy, which was given this activity as its
        // CameraCore.CameraResult callback in onCreate.
        cameraProxy.onResult(requestCode, resultCode, data);
    }

    /**
     * Draws imgFilePaths: a non-empty path shows as a photo with a delete badge, and a null or
     * empty entry shows as the add button that opens the camera and album chooser.
     */
    class ImageGridViewAdapter extends BaseAdapter {

        private List<String> listData;
        private Context context;

        public ImageGridViewAdapter(List<String> data, Context context) {
            listData = data;
            this.context = context;
        }

        @Override
        public int getCount() {
            return listData != null ? listData.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return listData != null ? listData.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null) {
                holder = new Holder();
                view = View.inflate(context, R.layout.item_que_des_image, null);
                holder.photo = (ImageView) view.findViewById(R.id.item_que_des_image_iv_photo);
                holder.del = (ImageView) view.findViewById(R.id.item_que_des_image_iv_del);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            // The listener is set on every bind, but a filled cell's photo is disabled further
            // down, so only the add cell responds to it.
            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The keyboard is closed before the chooser pops up over the image grid.
                    AppUtil.closeInputMethod(getApplicationContext(),
                                                    editText_reason);
                    PhotoUtil.getInstance().showSelectPhotoPop(Act_QueDes.this,
                            que_des_image_gv, new PhotoUtil.OnSelectTypeListener() {
                        @Override
                        public void onSelectCamera(PopupWindow pop) {
                            // The capture path is built from the user's uid and stored in MainApp
                            // before the camera starts, which lets onSaveInstanceState keep it.
                            String CameraPhotoPath = PhotoUtil.getInstance()
                                                             .getCameraFilePath("1_" + AccountManager.getInstance().getUser().uid);
                            MainApp.getInstance().setFilePath(CameraPhotoPath);
                            cameraProxy.getPhoto2Camera(MainApp.getInstance().getFilePath());
                        }

                        @Override
                        public void onSelectAlbum(PopupWindow pop) {
                            cameraProxy.getPhoto2Album();
                        }

                        @Override
                        public void onSelectCancel(PopupWindow pop) {}
                    });
                }
            });

            // i is final so that the delete listener below removes the photo at this exact
            // position.
            final String imgPath = listData.get(i);
            if (!TextUtils.isEmpty(imgPath)) {
                ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(imgPath), holder.photo);
                holder.del.setVisibility(View.VISIBLE);
                holder.del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showExitDialog(i);
                    }
                });
                // Disabling a filled photo stops a tap on it from opening the chooser.
                holder.photo.setEnabled(false);
            } else {
                holder.del.setVisibility(View.GONE);
                // Clearing the image first keeps a recycled view from showing an earlier photo
                // behind the add background.
                ImageLoader.getInstance().displayImage(null, holder.photo);
                holder.photo.setBackgroundResource(R.drawable.btn_bxxd_jiazhaopian);
                holder.photo.setEnabled(true);
            }
            return view;
        }

        private class Holder {

            ImageView photo;
            ImageView del;
        }
    }

    /**
     * 显示弹出 Dialog
     */
    private void showExitDialog(final int i) {
        final String title = "";
        final String content = "确定要删除这张照片吗？";
        CustomDialog.showDialogue(this, title, content, new CustomDialog.ButtonCallBack() {

            @Override
            public void onCancel(View btn) {
            }

            @Override
            public void onOk(View btn) {
                // The photo is deleted only when the user confirms; cancel does nothing.
                imageItemDel(i);
            }
        });
    }

    /**
     * 删除图片
     *
     * @param position 图片位置
     */
    private void imageItemDel(int position) {
        // Blanks the server value at this position, then moves the non-empty values to the front,
        // e.g. [a, b, c, ""] with position 1 becomes [a, c, "", ""].
        mDevOrderData.imgs[position] = "";
        List<String> temp = new ArrayList<String>();
        for (int i = 0; i < mDevOrderData.imgs.length; i++) {
            String path = mDevOrderData.imgs[i];
            if (!TextUtils.isEmpty(path)) {
                temp.add(path);
            }
        }

        for (int i = 0; i < mDevOrderData.imgs.length; i++) {
            if (i < temp.size()) {
                mDevOrderData.imgs[i] = temp.get(i);
            } else {
                mDevOrderData.imgs[i] = "";
            }
        }
        // Removing by index shifts later local paths down in the same way, and the null add cell
        // comes back if four photos had filled the grid.
        imgFilePaths.remove(position);
        if (!imgFilePaths.contains(null)) {
            imgFilePaths.add(null);
        }
        iamgeGridViewAdapter.notifyDataSetChanged();
    }

    /**
     * 图片上传
     *
     * @param file     文件
     * @param fileName 文件名称
     */
    private void requestImage(final File file, final String fileName) {
        // The upload sends type "5" together with the file stream as "data" under the given name.
        RequestParams params = new RequestParams();
        params.put("type", "5");
        FileInputStream ffs = null;
        try {
            ffs = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // When the compressed file cannot be opened, the loading dialog shown by onCameraSuccess
        // is closed, a failure toast is shown, and no request is sent.
        if (ffs != null) {
            params.put("data", ffs, fileName);
        } else {
            hideLoadingDialog();
            AppUtil.makeText(getApplicationContext(),
                    getResources().getString(R.string.image_request_fail));
            return;
        }
        // Both the success and failure callbacks below close the loading dialog that
        // onCameraSuccess opened.
        RequestClient.request(5002, C.php.UPLOAD_IMAGE, params, new
                AsyncHttpResponseHandler_Coustom(this) {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        hideLoadingDialog();
                        LogUtil.d("requestImageUrl: ", content);
                        try {
                            Gson gson = new Gson();
                            ImageResultInfo info = gson.fromJson(content, ImageResultInfo.class);
                            // ret 0 means success; any other value, or JSON that cannot be parsed,
                            // only shows a toast and leaves both lists unchanged.
                            if (info.ret == 0) {
                                // The new photo takes the slot just before the add cell: with [p1,
                                // null], size minus one is 1, so imgs[1] gets the server value and
                                // the path is inserted at 1, giving [p1, p2, null].
                                mDevOrderData.imgs[imgFilePaths.size() - 1] = info.data;
                                imgFilePaths.add(imgFilePaths.size() - 1, file.getPath());
                                // A fifth entry means four photos plus the add cell, so the add
                                // cell is dropped and the grid holds four photos at most.
                                if (imgFilePaths.size() > 4) {
                                    imgFilePaths.remove(null);
                                }
                                iamgeGridViewAdapter.notifyDataSetChanged();
                            } else {
                                AppUtil.makeText(getApplicationContext(),
                                        getResources().getString(R.string.image_request_fail));
                            }
                        } catch (JsonSyntaxException ex) {
                            AppUtil.makeText(getApplicationContext(),
                                    getResources().getString(R.string.image_request_fail));
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        hideLoadingDialog();
                        AppUtil.makeText(Act_QueDes.this,
                                getResources().getString(R.string.server_error));
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so that MPermissionsUtils can finish any permission request it started.
        MPermissionsUtils.getInstance().onRequestPermissionsResult(requestCode, permissions,
                                                                          grantResults);
    }

    @Override
    public void onCameraSuccess(final String path) {
        File file = new File(path);
        // If the file does not exist, nothing happens and no message is shown.
        if (file.exists()) {
            showLoadingDialog();
            // Decoding and compressing run on a plain thread, and the upload is started back on
            // the UI thread because requestImage works with dialogs and views.
            new Thread() {
                @Override
                public void run() {
                    // The name joins the prefix 5, the user's uid and the current time in whole
                    // seconds, and the compressed copy is written under the app's files directory.
                    final String imgName = "5_" + AccountManager.getInstance()
                                                                            .getUser()
                                                                            .uid + "_" + System.currentTimeMillis() / 1000 + ".jpg";
                    final String compressPath = ImageLocal.getCacheFullPath(getFilesDir().getAbsolutePath(),
                            imgName);
                    Bitmap bitmap = NativeUtil.getBitmapFromFile(path);
                    NativeUtil.compressBitmap(bitmap, compressPath);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            requestImage(new File(compressPath), imgName);
                        }
                    });
                }
            }.start();
        }
    }

    @Override
    public void onCameraFail(String err) {
        // The error text from the camera layer is shown unchanged.
        AppUtil.makeText(getApplicationContext(), err);
    }
}
