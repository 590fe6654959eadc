/*
 * Shows one device's details read-only. The device arrives as a serializable record in the
 * launching intent's bundle. Parameter rows are built from the configuration for the device's type
 * and then filled from the device's JSON parameter string. A top-right menu, shown only while the
 * device's status is 0, offers repair, edit and delete. Edit opens AddEquipmentActivity for a
 * result and redisplays the returned device. Delete asks for confirmation, sends a status request
 * with mod 1, and on success posts a refresh event and closes the screen.
 */
package com.jalrarex.assist.ent_equipment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.ConfUtils;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.ResultInfo;
import com.jalrarex.assist.base.UserConfInfo;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.base.activity.ImageBrowserActivity;
import com.jalrarex.assist.eventbus.EquipmentRefreshEvent;
import com.jalrarex.assist.order.Act_QueDes;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.DateUtil;
import com.jalrarex.common.ImageLocal;
import com.jalrarex.common.LogUtil;
import com.jalrarex.common.PopupWindowUtil;
import com.jalrarex.common.customview.CustomDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description:设备详情
 */
public class EquipmentDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag for the exception logged in setData.
     */
    public static final String TAG = "EquipmentDetailsActivity";
    private LinearLayout ll_parameGroup;
    private TextView tv_heading, tv_name, tv_number, tv_model, tv_brand, et_remark, tv_allowedTime,
            tv_producedData;
    /**
     * Record being shown; it is replaced when an edit returns. A status of 0 is what every action
     * here checks before it proceeds.
     */
    private DeviceInfo.Device device;
    private ImageView iv_imag, iv_right, iv_head;
    private Bitmap mBitHead;
    private String picPath = "";
    private int displayWidth, displayHeight;
    /**
     * One widget per configured parameter, in configuration order; setData fills each one by its
     * parameter key.
     */
    private List<DeviceItemWidget> deviceItemWidgets;
    private ParameterInfo parameterInfo;
    /**
     * Parameter configuration looked up from the device type in initView; it decides which rows
     * loadView creates.
     */
    private UserConfInfo.TDeviceParamEntity tDeviceParamEntity;
    private int auth;
    /**
     * Tags passed to back(): ALTER from the title back button, DELETE after a successful delete.
     */
    private final int ALTER = 0;
    private final int DELETE = 1;
    private boolean isAlter = false;
    /**
     * Set to true by processResult for mod 3 and to false for mod 4.
     */
    boolean isCollect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_details);
        // Users whose eid_type is 0 take the enterprise's auth value; every other user type gets
        // 1.
        if (AccountManager.getInstance().getUser().eid_type == 0) {
            auth = AccountManager.getInstance().getEntInfo().auth;
        } else {
            auth = 1;
        }
        if (getIntent() != null) {
            // Requires a "bundle" extra holding the device under "equipment". initView reads
            // device.status straight away, so a launch without it cannot display.
            device = (DeviceInfo.Device) getIntent().getBundleExtra("bundle").getSerializable("equipment");
        }
        DisplayMetrics dm = new DisplayMetrics();
        deviceItemWidgets = new ArrayList<>();
        //取得窗口属性
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //窗口的宽度
        displayWidth = dm.widthPixels;
        //窗口高度
        displayHeight = dm.heightPixels;
        // Order matters: initView builds the parameter widgets through loadView, and setData then
        // fills those widgets.
        initView();
        setData();
    }

    /**
     * 加载布局
     */
    private void initView() {
        showTopView(true);
        ImageView topLeft = getTopLeftImageView();
        ImageView topRight = getTopRightImageView();
        // The menu button is shown only for status 0, so a device with any other status has no
        // repair, edit or delete entry here.
        if (device.status != 0) {
            topRight.setVisibility(View.GONE);
        } else {
            topRight.setVisibility(View.VISIBLE);
            topRight.setImageResource(R.drawable.btn_caidananniu);
            topRight.setOnClickListener(this);
        }
        setTopTitleText("设备详情");
        topLeft.setOnClickListener(this);
        ll_parameGroup = (LinearLayout) findViewById(R.id.ll_parameGroup);
        iv_imag = (ImageView) findViewById(R.id.iv_add_image);
        tv_heading = (TextView) findViewById(R.id.tv_ent_heading);
        tv_name = (TextView) findViewById(R.id.tv_ent_name);
        tv_number = (TextView) findViewById(R.id.et_ent_number);
        tv_model = (TextView) findViewById(R.id.et_ent_model);
        tv_brand = (TextView) findViewById(R.id.tv_ent_brand);
        et_remark = (TextView) findViewById(R.id.et_ent_remark);
        tv_allowedTime = (TextView) findViewById(R.id.tv_ent_allowedtime);
        tv_producedData = (TextView) findViewById(R.id.et_ent_date);
        iv_imag.setOnClickListener(this);
        // Looks up the configuration by the current device type. onActivityResult does not run
        // this again, so the rows keep the type they were built for.
        tDeviceParamEntity = ConfUtils.getTDeviceParamEntity(device.type);
        loadView();
    }

    /**
     * 根据控件，创建View
     */
    private void loadView() {
        // Clears old rows and widgets first, so calling this again does not stack duplicate rows.
        if (deviceItemWidgets.size() > 0) {
            deviceItemWidgets.clear();
            ll_parameGroup.removeAllViews();
        }
        // With no configuration or no entries, no rows are built and setData's parameter loop does
        // nothing.
        if (tDeviceParamEntity != null && tDeviceParamEntity.data != null) {
            List<UserConfInfo.TDeviceParamEntity.ParamEntity> data = tDeviceParamEntity.data;
            for (UserConfInfo.TDeviceParamEntity.ParamEntity entity : data) {
                DeviceItemWidget widget = new DeviceItemWidget(this);
                widget.setTv_DeviceLable(entity.name);
                widget.setEt_DeviceContentHint(entity.desc);
                widget.bindParam(entity.param);
                widget.setParamType(entity.type);
                // Rows are display-only on this screen.
                widget.setEnabled(false);
                deviceItemWidgets.add(widget);
                ll_parameGroup.addView(widget);
            }
        }
    }

    /**
     * 将设备数据匹配到View
     */
    public void setData() {
        // Any exception, such as a null parameter string that Gson turns into a null object while
        // rows exist, is logged. The fields not yet set keep their previous text.
        try {
            picPath = device.pic;
            tv_heading.setText(ConfUtils.getTDevtypeOptionDescript(device.type));
            tv_name.setText(device.name);
            tv_number.setText(device.serial_no);
            tv_model.setText(device.model);
            tv_brand.setText(ConfUtils.getBrandDescript(device.type, device.brand));
            et_remark.setText(device.descript);
            // A zero or negative daily run time shows as blank instead of a number.
            if (device.day_run_time <= 0) {
                tv_allowedTime.setText("");
            } else {
                tv_allowedTime.setText(String.valueOf(device.day_run_time));
            }
            // A null production time leaves the field's previous text unchanged.
            if (device.producing_time != null) {
                tv_producedData.setText(DateUtil.getDateToStringWithFormat(device.producing_time, "yyyy-MM-dd"));
            }
            // A null or empty path shows the bundled placeholder. Otherwise the small-image variant of
            // the stored path is loaded.
            if (TextUtils.isEmpty(picPath)) {
                iv_imag.setImageResource(R.drawable.equ_image);
            } else {
                ImageLocal.LoadImage(ImageLocal.getSmallImagePath(picPath), iv_imag);
            }
            // Parsed from the device's JSON parameters string; the rows below read their values
            // from this object.
            ParameterInfo parameterInfo = new Gson().fromJson(device.parameters, ParameterInfo.class);

            String paramValue = "";
            for (DeviceItemWidget widget : deviceItemWidgets) {
                // Picks the value by each widget's parameter key; any key not listed here shows
                // blank.
                switch (widget.getParam()) {
                    case "type_id":
                        paramValue = ConfUtils.getDevtype1001Descript(device.type, parameterInfo.type_id);
                        break;
                    case "voltage":
                        if (parameterInfo.voltage <= 0) {
                            paramValue = "";
                        } else {
                            // Long text is cut to the whole number: a value printed as 1234.5 has
                            // six characters, so it shows as 1234. A value printed as 220.0 has
                            // five characters and is shown as is.
                            if (String.valueOf(parameterInfo.voltage).length() > 5) {
                                paramValue = String.valueOf((int) (parameterInfo.voltage));
                            } else {
                                paramValue = String.valueOf(parameterInfo.voltage);
                            }
                        }
                        break;
                    case "power":
                        if (parameterInfo.power <= 0) {
                            paramValue = "";
                        } else {
                            // Same blank-if-not-positive and five-character rule as voltage.
                            if (String.valueOf(parameterInfo.power).length() > 5) {
                                paramValue = String.valueOf((int) (parameterInfo.power));
                            } else {
                                paramValue = String.valueOf(parameterInfo.power);
                            }
                        }
                        break;
                    case "pressure":
                        if (parameterInfo.pressure <= 0) {
                            paramValue = "";
                        } else {
                            // Same rule again, applied to pressure.
                            if (String.valueOf(parameterInfo.pressure).length() > 5) {
                                paramValue = String.valueOf((int) (parameterInfo.pressure));
                            } else {
                                paramValue = String.valueOf(parameterInfo.pressure);
                            }
                        }
                        break;
                    case "last_main_time":
                        // Last maintenance date, shown day only; a missing date shows blank.
                        if (parameterInfo.last_main_time != null) {
                            paramValue = DateUtil.getDateToStringWithFormat(parameterInfo.last_main_time, "yyyy-MM-dd");
                        } else {
                            paramValue = "";
                        }
                        break;
                    default:
                        paramValue = "";
                        break;
                }
                widget.setEt_DeviceContentText(paramValue);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "[setData] Exception: " + e);
        }
    }

    /**
     * 控件的点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_left:
                back(ALTER);
                break;
            case R.id.title_im_right:
                // Returns early so the popup just opened is not closed by the dismiss at the end
                // of this method.
                shouwRight(v);
                return;
            case R.id.pop_tv_redact:
                redactEquipment();
                break;
            case R.id.pop_tv_repairs:
                repairsEquipment();
                break;
            case R.id.pop_tv_delete:
                deleteEquipment();
                break;
            case R.id.iv_add_image:
                Intent intent2 = new Intent(getApplicationContext(), ImageBrowserActivity.class);
                // With no picture, the browser gets a drawable URL for the placeholder. Otherwise
                // it gets the stored path itself, not the small-image variant used on this screen.
                if (TextUtils.isEmpty(device.pic)) {
                    intent2.putExtra("url", "drawable://" + R.drawable.equ_image);
                } else {
                    intent2.putExtra("url", device.pic);
                }
                startActivity(intent2);
                break;
        }
        // Every click except the menu button closes any open popup, including after a menu item is
        // chosen.
        PopupWindowUtil.dismiss();
    }

    /**
     * 返回键的点击事件
     */
    private void back(int tag) {
        finish();
    }

    /**
     * 删除设备
     */
    private void deleteEquipment() {
        // Deleting needs status 0 and equipment authority; each failed check shows its own hint
        // instead.
        if (device.status != 0) {
            AppUtil.makeText(getApplicationContext(), getResources().getString(R.string.redact_hint1));
        } else {
            if (!AccountManager.getInstance().haveEqAuth()) {
                AppUtil.makeText(getApplicationContext(), getResources().getString(R.string.redact_hint));
            } else {
                CustomDialog.showDialogue(EquipmentDetailsActivity.this, "", getResources().getString(R.string
                        .delete_equipment_hint), new CustomDialog.ButtonCallBack() {

                    @Override
                    public void onOk(View v) {
                        // Status is checked again at confirm time, since the device can be
                        // replaced while the dialog is open.
                        if (device.status == 0) {
                            // Mod 1 is the delete operation; processResult reacts to it by
                            // refreshing and closing.
                            requestState(device.devid, 1);
                        } else {
                            AppUtil.makeText(getApplicationContext(), getResources().getString(R.string.delete_hint));
                        }
                    }

                    @Override
                    public void onCancel(View v) {

                    }
                });
            }
        }
    }

    /**
     * 维修
     */
    private void repairsEquipment() {
        // Repair is refused unless status is 0. Otherwise the device is passed as "einfo" to the
        // fault-description screen.
        if (device.status != 0) {
            AppUtil.makeText(this, "此设备正在维修中");
        } else {
            Intent in = new Intent(this, Act_QueDes.class);
            in.putExtra("einfo", device);
            startActivity(in);
        }
    }

    /**
     * 编辑设备
     */
    private void redactEquipment() {
        if (device.status != 0) {
            AppUtil.makeText(getApplicationContext(), getResources().getString(R.string.redact_hint1));
        } else {
            isAlter = true;
            iv_imag.setDrawingCacheEnabled(true);
            Intent intent = new Intent(this, AddEquipmentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("eInfo", device);
            intent.putExtra("ActivityTag", "EquipmentDetailsActivity");
            intent.putExtra("bundle", bundle);
            // Request code 1 is the one onActivityResult accepts.
            startActivityForResult(intent, 1);
        }
    }

    /**
     * 右上角的点击事件
     */
    private void shouwRight(View v) {
        // 一个自定义的布局，作为显示的内容
        View popuView = View.inflate(this, R.layout.popupwindowview, null);
        TextView tv_repairs = (TextView) popuView.findViewById(R.id.pop_tv_repairs);
        TextView tv_redact = (TextView) popuView.findViewById(R.id.pop_tv_redact);
        TextView tv_delete = (TextView) popuView.findViewById(R.id.pop_tv_delete);
        tv_repairs.setOnClickListener(this);
        //为管理员保留权限
        if (AccountManager.getInstance().haveEqAuth()) {
            tv_redact.setOnClickListener(this);
            tv_delete.setOnClickListener(this);
        } else {
            popuView.findViewById(R.id.cut_1).setVisibility(View.GONE);
            popuView.findViewById(R.id.cut_2).setVisibility(View.GONE);
            tv_redact.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
        }
        PopupWindowUtil.showPopupWindowBgDark(this, v, popuView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 1 that carries data is used; the updated device must come
        // back under "bundle"/"eInfo". Only setData runs afterwards, so the parameter rows are not
        // rebuilt.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            device = (DeviceInfo.Device) data.getBundleExtra("bundle").getSerializable("eInfo");
            setData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes a popup still open when the screen returns, for example after the image browser
        // or a menu action.
        PopupWindowUtil.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open popup before the screen goes away.
        PopupWindowUtil.dismiss();
    }

    /**
     * Sends the enterprise id, device id and operation code, all as strings, to the
     * device-operation endpoint. A loading dialog covers the screen until either callback fires.
     */
    private void requestState(int devid, final int mod) {
        RequestParams params = new RequestParams();
        params.put("eid", "" + AccountManager.getInstance().getUser().eid);
        params.put("devid", "" + devid);
        params.put("mod", "" + mod);

        showLoadingDialog();
        RequestClient.request(5002, C.php.set_dev_op, params, new AsyncHttpResponseHandler_Coustom(this) {

            @Override
            public void onSuccess(int statusCode, String content) {
                // The dialog is hidden before any parsing, so a JSON error below cannot leave it
                // showing.
                hideLoadingDialog();

                super.onSuccess(statusCode, content);
                try {
                    Gson gson = new Gson();
                    ResultInfo result = gson.fromJson(content, ResultInfo.class);
                    // A response that is not valid JSON is only logged; no message or state change
                    // follows.
                    processResult(result, mod);
                } catch (JsonSyntaxException e) {
                    LogUtil.e("", "[setdevop] Exception");
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                hideLoadingDialog();
                // Network or server failure shows a generic error, and the device stays as it was.
                AppUtil.makeText(EquipmentDetailsActivity.this, getResources().getString(R.string.server_error));
            }
        });
    }

    private void processResult(ResultInfo result, int mod) {
        // ret 0 means success. Mods 3 and 4 set the flag, mod 1 refreshes and closes, and any
        // other mod does nothing. A nonzero ret shows the server-error text.
        if (result.ret == 0) {
            switch (mod) {
                case 3:
                    isCollect = true;
                    break;
                case 4:
                    isCollect = false;
                    break;
                case 1:
                    // Tells any subscribers that the device list changed before this screen
                    // closes.
                    EventBus.getDefault().post(new EquipmentRefreshEvent(true));
                    back(DELETE);
                    break;
            }
        } else {
            AppUtil.makeText(this, getResources().getString(R.string.server_error));
        }
    }
}
