package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's response base class (WeChat can't be had here): what
 * IWXAPI.handleIntent hands to the app's IWXAPIEventHandler.onResp.
 */
public class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
}
