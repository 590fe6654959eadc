/*
 * Reads the scanned QR text from the "scanResult" extra, keeps its part before '?' as the
 * endpoint, and turns every query parameter into request parameters while filling the type, brand
 * and model labels. Tapping activate shows a full-screen popup whose bar is stretched by a timer
 * over about five seconds, while the same parameters plus detected=1 are posted to the endpoint.
 * The reply is handled five seconds later: ret 0 opens the equipment screen, 90003 offers manual
 * activation, and other codes show a toast. Manual activation texts the code to the logged-in
 * user's phone and opens ActivateManualActivity with the scan and code.
 */
package com.jalrarex.assist.bumblebee;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AppManager;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.ConfUtils;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.ent_equipment.EquipmentManageActivity;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.LogUtil;
import com.jalrarex.common.PopupWindowUtil;
import com.jalrarex.common.TimerUtil;
import com.jalrarex.common.customview.CustomDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Set;

public class ActivateExecuteActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "ActivateExecuteActivity";
    private TextView et_dev_model, tv_dev_heading, tv_dev_brand;
    /**
     * Raw scanned text, and its part before the first '?', which is where activation is posted.
     */
    private String scanResult, url;
    /**
     * Built once in initData; activate only adds to it, so every tap resends the same map.
     */
    private RequestParams params;
    private TimerUtil timerUtil;
    private SeekBar seekBar;
    private FrameLayout activate_seekbar;
    private ImageView activate_seekbar_icon;
    private RelativeLayout rootView;
    private Handler handler = new Handler();
    /**
     * Current left padding, in pixels, of the popup's bar container; each timer tick adds one, and
     * onResume and the dialog's onOk reset it to 0.
     */
    private int paddingLeft = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_execute);
        AppManager.getInstance().addActivity(this);
        initView();
        initData();
    }

    /**
     * Must run after initView, because it writes into the labels found there.
     */
    private void initData() {
        params = new RequestParams();
        scanResult = getIntent().getStringExtra("scanResult");              //扫描地址二维码的获取到内容
        // split takes a regex, so '?' is bracketed to match it literally; with no '?' the whole
        // text becomes the URL.
        url = scanResult.split("[?]")[0];                    //终端返回的url地址
        Uri uri = Uri.parse(scanResult);
        Set<String> keys = uri.getQueryParameterNames();
        // The brand lookup needs a type, and query names are iterated in order of first
        // appearance, so "?brand=3&type=20" looks brand 3 up under the default 10001.
        String type = uri.getQueryParameter("type") != null ? uri.getQueryParameter("type") : "10001";
        for (String key : keys) {
            String val = uri.getQueryParameter(key);
            // Each parameter is forwarded, including ones that are never shown on screen.
            params.put(key, val);
            try {
                switch (key) {
                    case "type":
                        // type is replaced before parsing, so a non-numeric type also makes a
                        // later brand lookup fail and be logged as a brand error.
                        type = val;
                        tv_dev_heading.setText(ConfUtils.getTDevtypeOptionDescript(Integer.parseInt(val)));
                        break;
                    case "brand":
                        tv_dev_brand.setText(ConfUtils.getBrandDescript(Integer.parseInt(type), Integer.parseInt(val)));
                        break;
                    case "model":
                        et_dev_model.setText(val);
                        break;
                }
            } catch (NumberFormatException e) {
                LogUtil.i(TAG, "[invalid param]" + key + "=" + val);
            }
        }
    }

    private void initView() {
        showTopView(true);
        setTopTitleText(getResources().getString(R.string.activate_button));
        getTopLeftImageView().setOnClickListener(this);
        tv_dev_heading = (TextView) findViewById(R.id.tv_dev_heading);
        tv_dev_brand = (TextView) findViewById(R.id.tv_dev_brand);
        et_dev_model = (TextView) findViewById(R.id.et_dev_model);
        findViewById(R.id.but_activate).setOnClickListener(this);
        rootView = (RelativeLayout) findViewById(R.id.rootview);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but_activate:
                // The popup and the request start together; the popup closes itself after about
                // five seconds, and the reply is handled five seconds after it arrives.
                showPopupWindow();
                activate();
                break;
            case R.id.title_iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen restarts the bar from zero.
        paddingLeft = 0;
    }

    /**
     * Inflates the popup, spins its icon, and starts a timer that widens the left padding by one
     * pixel per tick until it reaches the 168dp width.
     */
    private void showPopupWindow() {
        View view = View.inflate(this, R.layout.pop_activate_execute, null);
        seekBar = (SeekBar) view.findViewById(R.id.seekbar);
        activate_seekbar = (FrameLayout) view.findViewById(R.id.activate_seekbar);
        activate_seekbar_icon = (ImageView) view.findViewById(R.id.activate_seekbar_icon);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        activate_seekbar_icon.startAnimation(operatingAnim);
        final int maxPadding = AppUtil.dp2px(getApplicationContext(), 168);
        // The period is 5000 / maxPadding ms in integer division; at 3x density maxPadding is 504
        // px, so the period is 9 ms, and 505 ticks (padding 0 to 504) take about 4.5 s.
        timerUtil = new TimerUtil(0, 5000 / maxPadding, handler, new Runnable() {
            @Override
            public void run() {
                // Padding is applied before the check, so the last frame shows the bar full.
                activate_seekbar.setPadding(paddingLeft, 0, 0, 0);
                if (paddingLeft >= maxPadding) {
                    activate_seekbar_icon.clearAnimation();
                    paddingLeft = 0;
                    timerUtil.stopTimerTask();
                    PopupWindowUtil.dismiss();
                }
                paddingLeft++;
            }
        });
        timerUtil.startTimerTask();
        PopupWindowUtil.showPopupWindowFull(this, rootView, view);
    }


    private void activate() {
        params.put("detected", "1");                  //设备接入成功
        // Request code 5001, sent to the endpoint taken from the scan.
        RequestClient.request(5001, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, final String content) {
                super.onSuccess(statusCode, content);
                LogUtil.i(TAG, "[content]" + content);
                // The reply waits five seconds before it is parsed and the popup is dismissed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PopupWindowUtil.dismiss();
                        // Gson fills ret, msg and data from the reply body.
                        ActivateDeviceInfo info = new Gson().fromJson(content, ActivateDeviceInfo.class);
                        switch (info.ret) {
                            case 0:
                                Intent intent = new Intent(ActivateExecuteActivity.this, EquipmentManageActivity.class);
                                // Tells the equipment screen which flow opened it; the manual
                                // screen sends this same value.
                                intent.putExtra("ActivityTag",TAG);
                                startActivity(intent);
                                break;
                            case 90003:
                                // On this code msg carries the activation code, which is passed on
                                // as key.
                                showManualDialog(info.msg);
                                break;
                            case -7:
                                AppUtil.makeText(ActivateExecuteActivity.this, "激活失败");
                                break;
                            case -1:
                                AppUtil.makeText(ActivateExecuteActivity.this, getResources().getString(R.string.server_error));
                                break;
                            case 90002:
                                AppUtil.makeText(ActivateExecuteActivity.this, "激活失败");
                                break;
                            default:
                                AppUtil.makeText(ActivateExecuteActivity.this, "激活失败");
                                break;
                        }
                    }
                }, 5000);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Failure waits the same five seconds, then shows the server error.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PopupWindowUtil.dismiss();
                        AppUtil.makeText(ActivateExecuteActivity.this, getResources().getString(R.string.server_error));
                    }
                }, 5000);
            }
        });
    }

    /**
     * key is the msg from a 90003 reply. onOk only closes the dialog and resets the bar, so the
     * next tap starts from zero. onCancel closes it and goes on to manual activation.
     */
    private void showManualDialog(final String key) {
        String content = "激活过程不太顺畅，请确保设备通电、通信后重新操作";
        CustomDialog.showDialogue(this, null, content, "手动激活", "再次尝试", new CustomDialog.ButtonCallBack() {
            @Override
            public void onOk(View v) {
                paddingLeft = 0;
                CustomDialog.dismiss();
            }

            @Override
            public void onCancel(View v) {
                CustomDialog.dismiss();
                activateManual(key);
            }
        });
    }

    /**
     * Texts the activation code to the user (request 5002, reply ignored) and opens the manual
     * screen without waiting for the text to be sent.
     */
    private void activateManual(String key) {
        String content = AppUtil.concatString("【工业帮手】设备激 活码：", key, "。请长按2秒设备界面上的箭头，进入激 活码输入页面。手动录入激 活码后可激活设备。");
        RequestParams params = new RequestParams();
        // Needs a logged-in user; ActivateExplainActivity only opens this flow when one is logged
        // in.
        params.put("phone", AccountManager.getInstance().getUser().phone);
        params.put("text", content);
        RequestClient.request(5002, C.php.usr_send_sms, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
            }

            @Override
            public void onFailure(Throwable error, String content) {
            }
        });

        // The manual screen rebuilds its request from scanResult and highlights activateKey, so it
        // needs both extras.
        Intent intent = new Intent(this, ActivateManualActivity.class);
        intent.putExtra("scanResult", scanResult);
        intent.putExtra("activateKey", key);
        startActivity(intent);
    }

}
