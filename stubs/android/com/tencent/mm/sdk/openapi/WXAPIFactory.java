package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

import stubs.billing.StubBilling;

/**
 * Stand-in for the WeChat SDK (old com.tencent.mm.sdk; WeChat and its pay service can't be had
 * here). WeChat counts as installed when Android's PackageManager holds its package (a test can
 * add it with Robolectric's ShadowPackageManager). A PayReq is decided through
 * {@link StubBilling}: cancelled (ERR_USER_CANCEL) unless a test set the next payment paid
 * (ERR_OK). The answer goes back the way WeChat sends it: it starts the app's
 * .wxapi.WXPayEntryActivity, which reads it with handleIntent; with no such activity it is lost.
 */
public class WXAPIFactory {
    static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String EXTRA_ERR_CODE = "wxapi_resp_err_code";
    private static final String EXTRA_ERR_STR = "wxapi_resp_err_str";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StubApi(context);
    }

    private static class StubApi implements IWXAPI {
        private final Context context;

        StubApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean registerApp(String appId) {
            return isWXAppInstalled();
        }

        @Override
        public boolean openWXApp() {
            return isWXAppInstalled();
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!isWXAppInstalled() || !(req instanceof PayReq)) {
                return false;
            }
            boolean paid = StubBilling.decide("wechat", ((PayReq) req).prepayId);
            String pkg = context.getPackageName();
            Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                    .putExtra(EXTRA_ERR_CODE, paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL)
                    .putExtra(EXTRA_ERR_STR, paid ? "" : "用户取消");
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                context.startActivity(intent);
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            handler.onResp(resp);
            return true;
        }
    }
}
