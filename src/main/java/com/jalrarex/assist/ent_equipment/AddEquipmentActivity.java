/*
 * Runs a form screen for creating a device record or editing an existing one, then sends it to the
 * server. onCreate builds the fixed fields, then initData reads the launching tag from the intent
 * to choose create, edit (prefilled through setData) or repair-order mode, and loadView rebuilds
 * the type-specific parameter rows from ConfUtils whenever the type changes. On save, a newly
 * taken photo is compressed and uploaded first. Then getRequestParams gathers the fields and the
 * parameter JSON, sendRequest posts them, and processContent acts on the result code and calls
 * onBack. Brand and kind choices come back through onActivityResult or a BrandEvent, and the
 * fields typeId, brandId, class_id and picPath carry state between these steps.
 */
package com.jalrarex.assist.ent_equipment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.CommonAdapter;
import base.ViewHolder;

import com.google.gson.Gson;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AndroidBug5497Workaround;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.ConfUtils;
import com.jalrarex.assist.base.MainApp;
import com.jalrarex.assist.base.PhotoUtil;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.UserConfInfo;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.eventbus.BrandEvent;
import com.jalrarex.assist.eventbus.EquipmentRefreshEvent;
import com.jalrarex.assist.order.Act_QueDes;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.ByteUtil;
import com.jalrarex.common.DateUtil;
import com.jalrarex.common.ImageLocal;
import com.jalrarex.common.LogUtil;
import com.jalrarex.common.MPermissionsUtils;
import com.jalrarex.common.PopupWindowUtil;
import com.jalrarex.common.TextWatcherUtil;
import com.jalrarex.common.customview.CustomDialog;
import com.jalrarex.common.customview.EditTextLimit;
import com.jalrarex.common.date.DateTimeUtils;
import com.jalrarex.common.photo.CameraCore;
import com.jalrarex.common.photo.CameraProxy;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bither.util.NativeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements View.OnClickListener so one onClick dispatches every tap by view id, including the
 * two ids given to dynamic widgets, and CameraCore.CameraResult so CameraProxy can report the
 * chosen photo file.
 */
public class AddEquipmentActivity extends BaseActivity implements View.OnClickListener,CameraCore.CameraResult{
    private final String TAG = "AddEquipmentActivity";

    private EditText et_name, et_number, et_model;
    private TextView tv_brand, tv_heading, tv_producedData, tv_allowedTime,tv_tabHeading;
    private EditText et_remark;
    private ImageView iv_jiantou;
    private LinearLayout ll_ent_open, ll_ent_choosable, ll_parameGroup;

    /**
     * Id of the device being edited; set only in setData and sent as devid only in edit mode.
     */
    private int devid;
    /**
     * brandId starts at 0 and is reset by every loadView; typeId defaults to 1001, the same type
     * initView loads; class_id holds the kind chosen in DevTypeActivity or read from the stored
     * parameters.
     */
    private int brandId, typeId = 1001, class_id;

    /**
     * Name of the launching screen; it is compared as a string in several places to pick edit,
     * repair-order or create behaviour.
     */
    private String activityTag;
    /**
     * In edit mode this is the device passed in, updated by getRequestParams; in create mode the
     * server's returned device replaces it on success.
     */
    private DeviceInfo.Device deviceInfo;
    /**
     * Type picker popup; it is set while showHeadding's popup is open and set back to null when an
     * item is picked.
     */
    private PopupWindow popupWindow = null;
    private List<UserConfInfo.TDevtypeOptionEntity> tDevtypeOptionEntit;
    private UserConfInfo.TDeviceParamEntity tDeviceParamEntity;
    /**
     * One widget per parameter row shown in ll_parameGroup, in the same order; setData and
     * getRequestParams both walk this list.
     */
    private List<DeviceItemWidget> deviceItemWidgets;
    /**
     * These ids are set on the date and kind selector widgets so that onClick's switch can route
     * taps on them next to the layout resource ids.
     */
    private static final int WIDGET_MAIN_ID = 10001;
    private static final int WIDGET_TYPE_ID = 10002;
    /**
     * Content fields of the last date row and kind row that loadView built; they stay null if the
     * current type has no such row.
     */
    private EditText et_maintime, et_equType;
    /**
     * Screen size in pixels, cached in onCreate and handed to the hour and date pickers.
     */
    private int width, height;
    private PhotoUtil photoUtilInstance;
    /**
     * Both bitmaps are recycled in onDestroy, and cameraBitmap also after a successful save.
     */
    private Bitmap cameraBitmap, mBitHead;
    /**
     * picPath is the stored or uploaded image path sent as pic; curUrl is the local compressed
     * photo waiting to be uploaded.
     */
    private String picPath = "", filePath = "", curUrl;
    private ImageView iv_imag;
    private CameraProxy cameraProxy;
    private boolean firstInitActivity;
    /**
     * Set once a new photo has been compressed; while it is true, saveEquipment uploads curUrl
     * before sending the device.
     */
    private boolean imageTag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_equipment);

        AndroidBug5497Workaround.assistActivity(this);// 输入键盘切换
        // Subscribes this screen to BrandEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // The screen size is read once here for later picker layout.
        DisplayMetrics dm = new DisplayMetrics();
        // activity方法
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;

        // The list must exist before initView, because initView calls loadView, which fills it.
        deviceItemWidgets = new ArrayList<>();
        initView();
        initData();
        // Created last; addImage and onActivityResult both depend on it.
        cameraProxy = new CameraProxy(this, this);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onPageStart and onResume calls in onResume for page analytics.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * 默认值
     */
    private void initData() {
        Intent intent = getIntent();
        activityTag = intent.getStringExtra("ActivityTag");
        // If the extra is missing, the type falls back to 1001.
        typeId = intent.getIntExtra("dev_type", 1001);

        // A type of 0 means "take the first configured type option"; this relies on the option
        // list being non-empty.
        if (typeId == 0) {
            typeId = ConfUtils.getTDevtypeOptionEntity().get(0).type_id;
        }

        photoUtilInstance = PhotoUtil.getInstance();
        List<UserConfInfo.TDevtypeOptionEntity> list = ConfUtils.getTDevtypeOptionEntity();
        // The type heading becomes tappable only when more than one type is configured; with one
        // or none it stays plain.
        if (list != null && list.size()>1){
            tv_tabHeading.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.icon_bitian, 0);
            iv_jiantou.setVisibility(View.VISIBLE);
            tv_heading.setTextColor(getResources().getColor(R.color.color_font_gray_666666));
            tv_heading.setOnClickListener(this);
        }

        // Edit mode expects the device as the Serializable "eInfo" inside the "bundle" extra.
        if ("EquipmentDetailsActivity".equals(activityTag)) {
            setTopTitleText(getResources().getString(R.string.redact_qui));
            Bundle bundle = intent.getBundleExtra("bundle");
            deviceInfo = (DeviceInfo.Device) bundle.getSerializable("eInfo");

            // In edit mode the optional-fields section is shown expanded straight away.
            ll_ent_open.setVisibility(View.GONE);
            ll_ent_choosable.setVisibility(View.VISIBLE);
            tDeviceParamEntity = ConfUtils.getTDeviceParamEntity(deviceInfo.type);
            tv_heading.setText(ConfUtils.getTDevtypeOptionDescript(deviceInfo.type));

            // loadView must run before setData, because setData fills the widgets loadView creates
            // and sets brand and model after loadView has cleared them.
            loadView();
            setData();
        } else if("Act_Order_Repair".equals(activityTag)){
            tv_tabHeading.setCompoundDrawablesWithIntrinsicBounds(0, 0,0, 0);
            tv_heading.setText(ConfUtils.getTDevtypeOptionDescript(typeId));
            tDeviceParamEntity = ConfUtils.getTDeviceParamEntity(typeId);
            loadView();
            tv_heading.setTextColor(getResources().getColor(R.color.color_font_gray_c3c3c3));
            iv_jiantou.setVisibility(View.INVISIBLE);
            tv_heading.setEnabled(false);
        }else {
            setTopTitleText(getResources().getString(R.string.equipment_create_title));
        }
    }


    /**
     * 加载表单
     */
    private void loadView() {
        // Brand and model depend on the type, so they are cleared every time the form is rebuilt.
        tv_brand.setText("");
        brandId = 0;
        et_model.setText("");

        // Old rows are removed first so that switching types does not stack two forms.
        if (deviceItemWidgets.size() > 0) {
            deviceItemWidgets.clear();
            ll_parameGroup.removeAllViews();
        }

        // tDeviceParamEntity must be set before this is called; a null data list leaves the
        // parameter group empty.
        List<UserConfInfo.TDeviceParamEntity.ParamEntity> paramEntityList = tDeviceParamEntity.data;

        if (paramEntityList != null) {
            for (UserConfInfo.TDeviceParamEntity.ParamEntity paramEntity : paramEntityList) {

                DeviceItemWidget deviceItemWidget = new DeviceItemWidget(this);
                deviceItemWidget.setTv_DeviceLable(paramEntity.name);
                deviceItemWidget.setEt_DeviceContentHint(paramEntity.desc);
                deviceItemWidget.bindParam(paramEntity.param);
                deviceItemWidget.setParamType(paramEntity.type);
                // For type_input rows, option holds the maximum input length and is parsed with
                // ByteUtil.convertToInt.
                if ("type_input".equals(paramEntity.style)) {
                    deviceItemWidget.setEt_DeviceContentMaxLenght(ByteUtil
                            .convertToInt(paramEntity.option));
                } else if ("type_select".equals(paramEntity.style)) {
                    deviceItemWidget.getWidght_view().setVisibility(View.VISIBLE);
                    switch (paramEntity.option) {
                        case "date_ymd":
                            deviceItemWidget.getWidght_view().setId(WIDGET_MAIN_ID);
                            // If several rows share this option, only the last row built is kept
                            // in et_maintime.
                            et_maintime = deviceItemWidget.getEt_DeviceContent();

                            break;
                        case "kind":
                            deviceItemWidget.getWidght_view().setId(WIDGET_TYPE_ID);
                            et_equType = deviceItemWidget.getEt_DeviceContent();
                            break;
                    }
                    deviceItemWidget.getWidght_view()
                            .setOnClickListener(this);
                }

                deviceItemWidgets.add(deviceItemWidget);
                ll_parameGroup.addView(deviceItemWidget);
            }
        }
    }

    private void initView() {

        showTopView(true);
        getTopLeftImageView().setOnClickListener(this);
        getTopRightTextView().setOnClickListener(this);
        getTopRightTextView().setVisibility(View.VISIBLE);
        getTopRightTextView().setText(R.string.btn_save);
        // Save starts disabled; the button is handed to TextWatcherUtil below together with
        // tv_brand and et_model.
        getTopRightTextView().setEnabled(false);
        tv_tabHeading=(TextView) findViewById(R.id.tv_tab_heading);
        tv_heading = (TextView) findViewById(R.id.tv_ent_heading);
        ll_ent_open = (LinearLayout) findViewById(R.id.ll_ent_open);
        ll_ent_open.setOnClickListener(this);
        ll_ent_choosable = (LinearLayout) findViewById(R.id.ll_ent_choosable);
        et_name = (EditTextLimit) findViewById(R.id.et_ent_name);
        et_number = (EditTextLimit) findViewById(R.id.et_ent_number);
        et_model = (EditTextLimit) findViewById(R.id.et_ent_model);
        tv_brand = (TextView) findViewById(R.id.tv_ent_brand);
        et_remark = (EditTextLimit) findViewById(R.id.et_ent_remark);
        tv_allowedTime = (TextView) findViewById(R.id.tv_ent_allowedtime);
        tv_producedData = (TextView) findViewById(R.id.tv_ent_date);
        ll_parameGroup = (LinearLayout) findViewById(R.id.ll_parameGroup);
        iv_jiantou = (ImageView) findViewById(R.id.iv_jiantou);
        iv_imag = (ImageView) findViewById(R.id.iv_add_image);
        iv_imag.setOnClickListener(this);
        tv_producedData.setOnClickListener(this);
        tv_brand.setOnClickListener(this);
        tv_allowedTime.setOnClickListener(this);

        // The 1001 form is built up front; initData may rebuild it for another type.
        tDeviceParamEntity = ConfUtils.getTDeviceParamEntity(1001);
        loadView();

        TextWatcherUtil.getInstantiation().textViewTouch(getTopRightTextView(),tv_brand,et_model);
    }

    /**
     * 编辑界面赋值
     */
    public void setData() {
        try {
            // typeId is taken from the device so that a save keeps the device's type.
            typeId = deviceInfo.type;
            // A null pic leaves picPath empty, which selects the placeholder image below.
            if (deviceInfo.pic != null)
                picPath = deviceInfo.pic;
            et_name.setText(deviceInfo.name);
            et_number.setText(deviceInfo.serial_no);
            et_model.setText(deviceInfo.model);
            tv_brand.setText(ConfUtils.getBrandDescript(deviceInfo.type, deviceInfo.brand));
            et_remark.setText(deviceInfo.descript);
            tv_producedData.setText(DateUtil.getDateToStringWithFormat(deviceInfo.producing_time,"yyyy-MM-dd"));
            // A non-positive run time is shown blank rather than as 0.
            if (deviceInfo.day_run_time <= 0)
                tv_allowedTime.setText("");
            else
                tv_allowedTime.setText(String.valueOf(deviceInfo.day_run_time));

            if ("".equals(picPath)){
                iv_imag.setImageResource(R.drawable.img_changpin148);}
            else{
                ImageLoader.getInstance().displayImage(picPath, iv_imag);}

            brandId = deviceInfo.brand;
            devid = deviceInfo.devid;

            // parameters is a JSON string; each widget's param key picks which ParameterInfo field
            // fills that row.
            Gson gson = new Gson();
            ParameterInfo parameterInfo = gson.fromJson(deviceInfo.parameters, ParameterInfo.class);
            String param = "";
            for (DeviceItemWidget deviceItemWidget : deviceItemWidgets) {
                switch (deviceItemWidget.getParam()) {
                    case "type_id":
                        class_id = parameterInfo.type_id;
                        param = ConfUtils.getDevtype1001Descript(tDeviceParamEntity.type_id, class_id);
                        break;
                    case "last_main_time":
                        if (parameterInfo.last_main_time == null) {
                            param = "";
                        } else {
                            param = DateUtil.getDateToStringWithFormat(parameterInfo.last_main_time, "yyyy-MM-dd");
                        }
                        break;
                    case "voltage":
                        if (parameterInfo.voltage <= 0) {
                            param = "";
                        } else {
                            // Values whose text is longer than five characters are shown cut to an
                            // int. For example, 220.0 gives "220.0" (five characters) and is kept,
                            // while 1234.5 gives "1234.5" (six characters) and shows as "1234".
                            if (String.valueOf(parameterInfo.voltage).length() > 5) {
                                param = String.valueOf((int) parameterInfo.voltage);
                            } else {
                                param = String.valueOf(parameterInfo.voltage);
                            }
                        }
                        break;
                    case "power":
                        if (parameterInfo.power <= 0) {
                            param = "";
                        } else {
                            if (String.valueOf(parameterInfo.power).length() > 5) {
                                param = String.valueOf((int) parameterInfo.power);
                            } else {
                                param = String.valueOf(parameterInfo.power);
                            }
                        }
                        break;
                    case "pressure":
                        if (parameterInfo.pressure <= 0) {
                            param = "";
                        } else {
                            if (String.valueOf(parameterInfo.pressure).length() > 5) {
                                param = String.valueOf((int) parameterInfo.pressure);
                            } else {
                                param = String.valueOf(parameterInfo.pressure);
                            }
                        }
                        break;
                }
                deviceItemWidget.setEt_DeviceContentText(param);
            }

        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }


    }

    private void onBack() {
        // Edit mode returns the updated device to the caller as a result. List and repair-order
        // callers instead open Act_QueDes with the device.
        if ("EquipmentDetailsActivity".equals(activityTag)) {
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("eInfo", deviceInfo);
            intent.putExtra("bundle", bundle);
            setResult(RESULT_OK, intent);
        } else if ("EntGroupFragment".equals(activityTag) || "Act_Order_Repair".equals(activityTag)) {
            Intent intent = new Intent(this, Act_QueDes.class);
            intent.putExtra("einfo", deviceInfo);
            startActivity(intent);
        }

        // The screen closes in every mode, including the create mode that matches neither branch.
        finish();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the two values that onSaveInstanceState stores under "activityTag" and "info".
        activityTag = savedInstanceState.getString("activityTag");
        deviceInfo = (DeviceInfo.Device) savedInstanceState.getSerializable("info");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("activityTag", activityTag);
        outState.putSerializable("info", deviceInfo);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ent_heading:
                // Opens the type list and switches the arrow to its expanded image; picking an
                // item switches it back.
                showHeadding(v);
                iv_jiantou.setImageResource(R.drawable.icon_qiyequan_zhankai);
                break;
            case R.id.tv_ent_brand:
                // Request code 1 is read back in onActivityResult as brand_id and brand_name.
                Intent intent = new Intent(this, BrandActivity.class);
                intent.putExtra("typeID", typeId);
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_ent_open:
                ll_ent_open.setVisibility(View.GONE);
                ll_ent_choosable.setVisibility(View.VISIBLE);
                break;
            // The back arrow finishes the screen without setting a result.
            case R.id.title_iv_left:
                finish();
                break;
            case R.id.title_tv_right:
                saveEquipment();

                MobclickAgent.onEvent(this,"createEquip_1002");
                break;
            case R.id.tv_ent_allowedtime:
                showHour(tv_allowedTime);
                break;
            case R.id.iv_add_image:
                addImage(v);
                break;
            case WIDGET_MAIN_ID:
                // et_maintime is the field of the widget that loadView tagged WIDGET_MAIN_ID.
                showDate(et_maintime);

                break;
            case WIDGET_TYPE_ID:
                // Request code 2 is read back in onActivityResult as class_id and type_name.
                Intent typeIntent = new Intent(this, DevTypeActivity.class);
                typeIntent.putExtra("typeID", typeId);
                startActivityForResult(typeIntent, 2);
                break;
            case R.id.tv_ent_date:
                showDate(tv_producedData);
                break;
            default:
                break;
        }
    }

    private void showHeadding(final View view) {
        View popView = View.inflate(AddEquipmentActivity.this, R.layout.activity_heading, null);
        final ListView listView = (ListView) popView.findViewById(R.id.lv_heading);
        // The type list is read fresh each time the popup opens.
        tDevtypeOptionEntit = ConfUtils.getTDevtypeOptionEntity();
        listView.setAdapter(new CommonAdapter<UserConfInfo.TDevtypeOptionEntity>(this, tDevtypeOptionEntit, R.layout.brand_list_item) {
            @Override
            protected void convert(ViewHolder holder, final UserConfInfo.TDevtypeOptionEntity item, int position) {
                holder.setText(R.id.tv_name, item.descript);
                holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking a type rebuilds the form, which also clears brand and model, and
                        // then closes the popup.
                        typeId = item.type_id;
                        tv_heading.setText(item.descript);
                        tDeviceParamEntity = ConfUtils.getTDeviceParamEntity(typeId);
                        loadView();
                        iv_jiantou.setImageResource(R.drawable.icon_qiyequan_jinru);
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                    }
                });
            }
        });
        popupWindow = PopupWindowUtil.getPopupWindowBgDark(AddEquipmentActivity.this, popView, 1);
        //设置PopupWindow进入和退出动画
        popupWindow.setAnimationStyle(R.style.animation_bottom_dialog);
        //设置背景半透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is dimmed to 0.55 while the popup is open; the dismiss listener restores it
        // to 1.0.
        lp.alpha = 0.55f;
        getWindow().setAttributes(lp);
        //关闭事件
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }

        });
        //设置相对父控件的位置（一下代码表示显示在屏幕正下方）
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    private void saveEquipment() {
        showLoadingDialog();
        // Save stays disabled while the request runs; every failure path below, and processContent
        // at its end, enables it again.
        getTopRightTextView().setEnabled(false);
        // With a new photo pending, the device is sent only from the upload callback, once picPath
        // holds the uploaded path.
        if(imageTag){
            uploadImage(new File(curUrl));
        }else {
            if ("EquipmentDetailsActivity".equals(activityTag)) {
                sendRequest(C.php.set_dev_modify);

            } else {
                sendRequest(C.php.set_dev_add);
            }
        }
    }

    /**
     * 发送请求给服务器
     */
    private void sendRequest(String url) {

        // A null result means a check in getRequestParams failed and already showed a message, so
        // only the UI is reset here.
        RequestParams params = getRequestParams();
        if (params == null) {
            getTopRightTextView().setEnabled(true);
            hideLoadingDialog();
        } else {
            RequestClient.request(5002, url, params, new AsyncHttpResponseHandler_Coustom(this) {
                @Override
                public void onSuccess(int statusCode, String content) {
                    hideLoadingDialog();
                    super.onSuccess(statusCode, content);
                    LogUtil.d(TAG, "content: " + content);
                    // If the reply cannot be parsed, the generic server error is shown and save is
                    // enabled again.
                    try {
                        processContent(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtil.makeText(AddEquipmentActivity.this, getResources().getString(
                                R.string.server_error));
                        getTopRightTextView().setEnabled(true);
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    hideLoadingDialog();
                    AppUtil.makeText(AddEquipmentActivity.this, getResources().getString(
                            R.string.server_error));
                    getTopRightTextView().setEnabled(true);
                }
            });
        }

    }

    /**
     * 处理服务器返回信息
     *
     * @throws Exception
     */
    private void processContent(String content) throws Exception {
        Gson gson = new Gson();
        DeviceInfo result = gson.fromJson(content, DeviceInfo.class);
        // ret 0 is success. -1 and 40009 show a message. 40011 shows a dialog whose confirm opens
        // EquipmentManageActivity. Any other code only enables save again.
        switch (result.ret) {
            case -1:
                // 失败
                AppUtil.makeText(AddEquipmentActivity.this, getResources().getString(
                        R.string.server_error));
                break;
            case 0:
                // 成功
                EventBus.getDefault().post(new EquipmentRefreshEvent(true));
                // In create mode the server's device replaces deviceInfo so that onBack can pass
                // it on; edit mode already updated deviceInfo in getRequestParams.
                if (!"EquipmentDetailsActivity".equals(activityTag)) {
                    deviceInfo = result.data;
                }
                MobclickAgent.onEvent(this,"createEquip_1003");
                photoUtilInstance.recycle(cameraBitmap);
                onBack();
                break;
            case 40009:
                AppUtil.makeText(AddEquipmentActivity.this, getResources().getString(
                        R.string.eqi_add_overrun));
                break;
            case 40011:
                CustomDialog.showDialogue(this, null, getResources().getString(
                                R.string.eqi_alter_error), null, getResources()
                                .getString(R.string.i_know),
                        new CustomDialog.ButtonCallBack() {

                            @Override
                            public void onOk(View v) {
                                startActivity(new Intent(AddEquipmentActivity.this,
                                        EquipmentManageActivity.class));
                            }

                            @Override
                            public void onCancel(View v) {
                            }
                        });
                break;
        }
        // This runs even after a success, when onBack has already called finish.
        getTopRightTextView().setEnabled(true);
    }

    /**
     * 获取参数
     */
    private RequestParams getRequestParams() {
        RequestParams params = new RequestParams();

        String rename = et_name.getText().toString();
        String name = rename;
        String json = "";
        // In edit mode name is sent as JSON with keys type and rename. For example, typeId 1001
        // and the text "Pump" give a map of type "1001" and rename "Pump". In create mode name is
        // the plain text.
        if ("EquipmentDetailsActivity".equals(activityTag)) {
            Map<String, String> nmap = new HashMap<>();
            nmap.put("type", typeId + "");
            nmap.put("rename", rename);
            json = new Gson().toJson(nmap).toString();
            name = json;
        }

        String model = et_model.getText().toString();

        String serial_no = et_number.getText().toString();
        String use_time = tv_allowedTime.getText().toString();
        String descript = et_remark.getText().toString();
        String producedDate = tv_producedData.getText().toString();
        // A blank production date is sent as 0.
        Long producedDate_ = 0L;
        if (!producedDate.equals("")) {
            producedDate_ = DateUtil
                    .getStringToDate(producedDate, "yyyy-MM-dd");
        }

        String eid = AccountManager.getInstance().getUser().eid + "";
        params.put("eid", eid);
        if ("EquipmentDetailsActivity".equals(activityTag)) {
            params.put("devid", devid + "");
        }
        params.put("name", name);
        params.put("type", typeId + "");
        params.put("brand", brandId + "");
        params.put("model", model);
        params.put("serial_no", serial_no);
        params.put("pic", picPath+"");
        params.put("producing_time", producedDate_ + "");
        params.put("day_run_time", use_time);
        params.put("descript", descript);
        Map<String, Object> maps = new HashMap<>();
        // Builds the parameters map from each row's type. For "int" rows the param key picks the
        // handling, for "double" rows the text is stored as a Double under the row's own key, and
        // rows of any other type are skipped.
        for (DeviceItemWidget deviceItemWidget : deviceItemWidgets) {
            deviceItemWidget.getEt_DeviceContentText();
            switch (deviceItemWidget.getParamType()) {
                case "int":
                    switch (deviceItemWidget.getParam()) {
                        case "type_id":
                            // type_id takes class_id from the kind picker or the stored data, not
                            // the widget text.
                            maps.put("type_id", class_id);
                            break;
                        case "last_main_time":
                            long value = 0;
                            if (!deviceItemWidget.getEt_DeviceContentText().equals("")) {
                                value = DateUtil.getStringToDate(deviceItemWidget.getEt_DeviceContentText(), "yyyy-MM-dd");
                            }
                            // A maintenance date earlier than the production date aborts the save
                            // by returning null. The check is skipped when either date is blank,
                            // because both then stay 0.
                            if (producedDate_ != 0 && value != 0) {
                                if (value < producedDate_) {
                                    AppUtil.makeText(AddEquipmentActivity.this, "保养时间不能小于生产日期");
                                    return null;
                                }
                            }
                            maps.put("last_main_time", value);
                            break;
                        case "voltage":
                            // A blank voltage is sent as 0.
                            String text2 = deviceItemWidget.getEt_DeviceContentText().equals("") == true ? "0" : deviceItemWidget.getEt_DeviceContentText();
                            int value2 = ByteUtil.convertToInt(text2);
                            maps.put("voltage", value2);
                            break;
                    }
                    break;
                case "double":
                    Double text3 = 0.0;
                    if (!deviceItemWidget.getEt_DeviceContentText().equals("")) {
                        text3 = ByteUtil.convertToDouble(deviceItemWidget.getEt_DeviceContentText());
                    }
                    maps.put(deviceItemWidget.getParam(), text3);
                    break;
                default:
                    break;
            }
        }
        /**
         * 设备参数parameters --------------------start
         */
        String parameters = new Gson().toJson(maps).toString();
        params.put("parameters", parameters);
        maps.clear();
        /**
         * 设备参数parameters --------------------end
         */
        if ("EquipmentDetailsActivity".equals(activityTag)) {
            deviceInfo.name = rename;
            deviceInfo.brand = brandId;
            deviceInfo.serial_no = serial_no;
            deviceInfo.model = model;
            deviceInfo.pic = picPath;
            deviceInfo.type = typeId;
            if ("".equals(use_time)) {
                deviceInfo.day_run_time = 0;
            } else {
                deviceInfo.day_run_time = ByteUtil.convertToInt(use_time);
            }
            deviceInfo.producing_time = producedDate_;
            deviceInfo.descript = descript;
            deviceInfo.parameters = parameters;
        }

        return params;
    }


    private void showHour(final TextView textView) {
        DateTimeUtils dateTimeUtils = new DateTimeUtils(this, textView);
        // The picker gets the screen and status bar sizes together with the field it writes into.
        dateTimeUtils.showHour(width, height, getStatusBarHeight(this), textView);
    }

    private void showDate(final TextView v) {
        DateTimeUtils dateTimeUtils = new DateTimeUtils(this, v);
        dateTimeUtils.yearMoonDay(width, height, getStatusBarHeight(this), v);
    }

    //获取状态栏的高度
    private int getStatusBarHeight(Activity activity) {
        // The top of the window's visible frame is returned as the status bar height.
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * 选择设备图片来源（拍照或相册）
     */
    private void addImage(View v) {
        // Hides the keyboard before showing the photo source chooser.
        AppUtil.closeInputMethod(getApplicationContext(), v);
        photoUtilInstance.showSelectPhotoPop(this, v, new PhotoUtil.OnSelectTypeListener() {
                    @Override
                    public void onSelectCancel(PopupWindow popupWindow) {

                    }

                    @Override
                    public void onSelectAlbum(PopupWindow popupWindow) {
                        cameraProxy.getPhoto2Album();

                    }

                    @Override
                    public void onSelectCamera(PopupWindow popupWindow) {

                        // 获取存储照片新文件的路径
                        String mfilePath = photoUtilInstance.getCameraFilePath("" + "1" + "_" + AccountManager.getInstance().getUser().uid);
                        MainApp.getInstance().setFilePath(mfilePath);
                        cameraProxy.getPhoto2Camera(MainApp.getInstance().getFilePath());
                    }

                }
        );
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to CameraProxy first; codes 1 (brand) and 2 (kind) are then handled
        // here.
        cameraProxy.onResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (data != null) {
                    // A pick that returns no data keeps the previous brand.
                    brandId = data.getExtras().getInt("brand_id", 0);
                    tv_brand.setText(data.getExtras().getString("brand_name"));
                }
                break;
            case 2:
                if (data != null) {
                    class_id = data.getExtras().getInt("class_id", 0);
                    et_equType.setText(data.getExtras().getString("type_name"));
                }
                break;
        }
    }


    /**
     * 上传图片到服务器
     */
    private void uploadImage(File file) {
        // The remote name is "4_" + uid + "_" + a yyyyMMddhhmmss timestamp + ".jpg".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");
        String string1 = sdf.format(new Date());
        String cacheName = string1 + ".jpg";
        StringBuffer sb = new StringBuffer();
        sb.append("4_");
        sb.append(AccountManager.getInstance().getUser().uid + "_");
        sb.append(cacheName);
        photoUtilInstance.uploadImage(file, sb.toString(), "4" , new PhotoUtil.OnImageBackListener() {

            @Override
            public void onSuccess(String path) {
                // picPath now holds the uploaded path, which getRequestParams sends as pic.
                picPath = path;
                if ("EquipmentDetailsActivity".equals(activityTag)) {
                    sendRequest(C.php.set_dev_modify);

                } else {
                    sendRequest(C.php.set_dev_add);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                hideLoadingDialog();
                AppUtil.makeText(AddEquipmentActivity.this, "图片上传失败！");
                getTopRightTextView().setEnabled(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        // Logs the page-open event on every resume, not only the first.
        MobclickAgent.onEvent(this,"createEquip_1001");
    }

    @Subscribe
    public void onEventMainThread(BrandEvent event) {
        tv_brand.setText(event.getBrandName());
        brandId = event.getBrandId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the bitmaps held by this screen before it goes away.
        photoUtilInstance.recycle(cameraBitmap);
        photoUtilInstance.recycle(mBitHead);
        EventBus.getDefault().unregister(this);
    }


    /**
     * 拍照成功
     */
    @Override
    public void onCameraSuccess(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            // The flag set once compression finishes makes the next save upload the compressed
            // file at curUrl before sending the device.
            new Thread(){
                @Override
                public void run() {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");
                    String string1 = sdf.format(new Date());
                    String cacheName = string1 + ".jpg";
                    StringBuffer sb = new StringBuffer();
                    sb.append("4_");
                    sb.append(AccountManager.getInstance().getUser().uid + "_");
                    sb.append(cacheName);

                    // The compressed copy is written under the app's files directory, with a name
                    // built from the user's uid and a timestamp.
                    final String url = ImageLocal.getCacheFullPath(getFilesDir().getAbsolutePath(), sb.toString() + ".jpg");
                    Bitmap bitmap = NativeUtil.getBitmapFromFile(filePath);
                    NativeUtil.compressBitmap(bitmap, url);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // curUrl and imageTag are set together so that the next save uploads
                            // this file.
                            curUrl = url;
                            imageTag = true;
                            iv_imag.setImageBitmap(NativeUtil.getBitmapFromFile(curUrl));

                        }
                    });
                }

            }.start();



        }
    }

    @Override
    public void onCameraFail(String message) {
        // Shows the camera or album error text from CameraProxy.
        AppUtil.makeText(getApplicationContext(), message);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes permission results on to MPermissionsUtils.
        MPermissionsUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
